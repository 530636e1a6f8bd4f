package com.quasarix.otoreport;

/**
 * Store deposits and claims (ALFAMART, INDOMART, CLAIMDEP): the same screen as IsiPulsaActivity.
 */
public class PilihProdukActivity extends IsiPulsaActivity {
}
