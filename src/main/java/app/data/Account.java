/*
 * Mutable account record holding an id, name, email, token and an int type, with value equality
 * over token, email, name and id. The no-arg constructor seeds the id from the current clock in
 * milliseconds. The other constructors take every value explicitly, and the copy constructor
 * routes through the five-argument one.
 */
package app.data;

import java.util.Calendar;

public class Account {
    public Long id;
    public String name;
    public String email;
    public String token;
    public int type;

    public Account() {
        // Ids taken this way repeat for objects built in the same millisecond.
        this.id = Calendar.getInstance().getTimeInMillis();
    }

    @Override
    public boolean equals(Object o) {
        if (o == null)
            return false;
        // The class must match exactly, so a subclass instance never equals an Account.
        if (!o.getClass().equals(this.getClass()))
            return false;
        try {
            Account contact = (Account) o;

            // Each field matches when both references are identical (including both null) or when
            // this side is non-null and equals the other. Type is left out, so accounts that
            // differ only in type are equal.
            return (this.getToken() == contact.getToken() || this.getToken() != null && this.getToken().equals(contact.getToken())) &&
                    (this.getEmail() == contact.getEmail() || this.getEmail() != null && this.getEmail().equals(contact.getEmail())) &&
                    (this.getName() == contact.getName() || this.getName() != null && this.getName().equals(contact.getName())) &&
                    (this.getId() == contact.getId() || this.getId() != null && this.getId().equals(contact.getId()));
        } catch (ClassCastException e) {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Mirrors equals: the same four fields, type excluded, null counted as 0, combined in the
        // same order with multiplier 31.
        int result = token != null ? token.hashCode() : 0;
        result = 31 * result + (email != null ? email.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (id != null ? id.hashCode() : 0);
        return result;
    }

    public Account(Account account) {
        // Copies every field including type; account must be non-null or the first getter call
        // throws NullPointerException.
        this(account.getId(), account.getName(), account.getEmail(), account.getToken(), account.getType());
    }

    public Account(Long id, String name, String email, String token) {
        // Type defaults to 0.
        this(id, name, email, token, 0);
    }

    public Account(Long id, String name, String email, String token, int type) {
        this.id = id;
        this.name = name;
        this.email = email;
        this.token = token;
        this.type = type;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }


    public String getEmail() {
        return email;
    }

    public int getType() {
        return type;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setId(Long id) {
        this.id = id;

    }
}
