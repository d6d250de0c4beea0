package info; public class InfoRecord {}
