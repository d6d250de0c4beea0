package item; public class DefaultItem {}
