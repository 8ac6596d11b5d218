/*
 * Immutable pair of an ID and a Name, both fixed by the constructor and readable only through
 * getters, since no setters exist.
 */
package com.dornevia.digitalservices.pojos;

public class Operators {
    private String ID;
    private String Name;

    public Operators(String ID, String name) {
        this.ID = ID;
        this.Name = name;
    }

    public String getID() {
        return ID;
    }

    public String getName() {
        return Name;
    }
}
