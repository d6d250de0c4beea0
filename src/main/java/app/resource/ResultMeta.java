package app.resource; public class ResultMeta {}
