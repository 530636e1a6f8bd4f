/*
 * Sends png when the screen opens and lists one sender number per line.
 */
package com.quasarix.otoreport;

/**
 * The member's sender numbers (png).
 */
public class ListPengirim extends FormActivity {
    {
        openCommand = "png";
        rowFields = new String[]{"pengirim"};
    }
}
