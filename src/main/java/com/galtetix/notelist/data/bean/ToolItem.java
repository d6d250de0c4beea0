package com.galtetix.notelist.data.bean;

/**
 * A row of the tool list adapter; it carries no data of its own.
 */
public class ToolItem {
}
