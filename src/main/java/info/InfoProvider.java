package info; public class InfoProvider {}
