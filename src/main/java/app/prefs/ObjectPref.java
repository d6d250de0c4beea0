package app.prefs; public class ObjectPref {}
