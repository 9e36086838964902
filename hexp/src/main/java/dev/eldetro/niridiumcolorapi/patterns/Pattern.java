package dev.eldetro.niridiumcolorapi.patterns;

/**
 * Implementations take a message string and return its processed form.
 */
public interface Pattern {

    //Matches a pattern in a string and parses it.
    String process(String msg);
}
