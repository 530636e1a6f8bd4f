/*
 * Asks for the account info once, by sending sal with no parameters when the screen opens; no
 * field or button is shown.
 */
package com.quasarix.otoreport;

/**
 * Account info: sal, asked as the screen opens.
 */
public class CekSaldoActivity extends FormActivity {
    {
        openCommand = "sal";
    }
}
