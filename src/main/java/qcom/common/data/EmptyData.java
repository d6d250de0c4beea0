package qcom.common.data;

/**
 * Result type of calls whose answer carries no data, only a code and a message.
 */
public class EmptyData {
}
