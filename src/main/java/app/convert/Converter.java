package app.convert; public interface Converter {}
