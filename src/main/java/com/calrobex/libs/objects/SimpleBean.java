package com.calrobex.libs.objects;

/**
 * Base of the app's beans: an int id and a name, both fixed by the constructor. Subclasses add
 * their own fields, and a subclass field named id hides this one without touching getId.
 */
public class SimpleBean {

    private int id;
    private String name;

    public SimpleBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
