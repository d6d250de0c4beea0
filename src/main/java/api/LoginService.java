package api; public class LoginService {}
