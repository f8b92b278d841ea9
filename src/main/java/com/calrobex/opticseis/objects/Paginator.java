/*
 * Holds the three page numbers of a paged reply; plain getters and setters with no checks, so
 * nothing keeps current, next and last consistent with each other.
 */
package com.calrobex.opticseis.objects;

/**
 * The page numbers of a paged reply. Each stays 0 until set.
 */
public class Paginator {

    int current_page;
    int last_page;
    /**
     * Being an int, an unset next_page reads 0, which callers cannot tell from a sent 0.
     */
    int next_page;

    public int getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public int getLast_page() {
        return last_page;
    }

    public void setLast_page(int last_page) {
        this.last_page = last_page;
    }

    public int getNext_page() {
        return next_page;
    }

    public void setNext_page(int next_page) {
        this.next_page = next_page;
    }
}
