package app.resource; public class Resource {}
