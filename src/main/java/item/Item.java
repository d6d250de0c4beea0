package item; public class Item {}
