/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.ixrivan;

public class justDeleteClass {

}
