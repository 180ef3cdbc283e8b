/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.midetra.labphotoeditor.bean;

public class POJO {
}
