/*
 * Declares an empty class with no fields or methods.
 */
package com.ixvafen.pengke.utils;

public class Defaultcontent {
}
