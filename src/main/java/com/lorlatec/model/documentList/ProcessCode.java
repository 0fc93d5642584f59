/*
 * Holds two private string fields, Code and Color, with no accessors.
 */
package com.lorlatec.model.documentList;

public class ProcessCode {
    private String Code;
    private String Color;
}
