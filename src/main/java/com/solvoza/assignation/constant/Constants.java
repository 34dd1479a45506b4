/*
 * Declares an empty class that holds no constants or members.
 */
package com.solvoza.assignation.constant;

public class Constants {
}
