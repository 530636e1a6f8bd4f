/*
 * Exercises the account screens end to end against the server's data. Each test opens a screen by
 * passing open a tab id, a menu id and the expected class, sends field values with send and checks
 * the returned message. Where money moves, it also checks the saldo, komisi or poin that
 * SessionStore kept from the answer. The member starts with saldo 500000, komisi 25000 and poin
 * 120, so every expected amount follows by simple arithmetic.
 */
package com.quasarix.otoreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.otoreport.atlantispayment.R;
import com.quasarix.otoreport.library.SessionStore;

import java.util.HashMap;

import org.junit.Test;

/** Deposit, exchanges, account info, verification, transfer, registration. */
public class AccountTest extends AppCase {

    /**
     * Read fresh from the store on every call, so it reflects the last answer saved.
     */
    HashMap<String, String> member() {
        return SessionStore.getInstance(main).getUserDetails();
    }

    @Test
    public void bankDepositGivesTheAmountToTransfer() {
        TiketDepositActivity screen = open(R.id.tab2, R.id.menu93782, TiketDepositActivity.class);
        assertEquals("Deposit Bank", text(screen, R.id.judul));
        // The amount to transfer is six digits starting with 100, for example 100482, followed by
        // the bank name and more text.
        assertTrue(send(screen, "100000").matches("Transfer tepat Rp 100\\d{3} ke BCA .*"));
    }

    @Test
    public void commissionExchangeMovesKomisiToSaldoUpToTheKomisi() {
        TukarKomisiActivity screen = open(R.id.tab1, R.id.menutukarkomisi, TukarKomisiActivity.class);
        // 30000 exceeds komisi 25000, so nothing moves.
        assertEquals("Komisi tidak cukup.", send(screen, "30000"));
        assertEquals("Komisi Rp 5000 ditukar ke saldo.", send(screen, "5000"));
        // 500000 + 5000 = 505000, and komisi 25000 - 5000 = 20000.
        assertEquals("505000", member().get("saldo"));
        assertEquals("20000", member().get("komisi"));
    }

    @Test
    public void pointExchangeAddsSaldo() {
        TukarPoinSaldoActivity screen = open(R.id.tab4, R.id.menutukarpoin, TukarPoinSaldoActivity.class);
        // 20 points are worth Rp 2000 here.
        assertEquals("20 poin ditukar menjadi saldo Rp 2000.", send(screen, "20"));
        // 500000 + 2000 = 502000, and poin 120 - 20 = 100.
        assertEquals("502000", member().get("saldo"));
        assertEquals("100", member().get("poin"));
    }

    @Test
    public void accountInfoShowsTheMember() {
        CekSaldoActivity screen = open(R.id.tab3, R.id.menu53223, CekSaldoActivity.class);
        assertEquals("Info Akun", text(screen, R.id.judul));
        // The message shows the starting values the other tests rely on: saldo 500000, komisi
        // 25000 and poin 120.
        assertEquals("ID: AP0001\nNama: Budi Santoso\nSaldo: 500000\nKomisi: 25000\nPoin: 120", text(screen, R.id.pesan));
    }

    @Test
    public void verificationIsKeptWaiting() throws Exception {
        VerifikasiAkunActivity screen = open(R.id.tab3, R.id.menu53254, VerifikasiAkunActivity.class);
        assertEquals("Verifikasi Budi Santoso (KTP 3201010101010001) menunggu pemeriksaan.", send(screen, "3201010101010001", "Budi Santoso"));
        // Reads the server's own data: the first entry of verifications has the status menunggu.
        assertEquals("menunggu", server.data.getJSONArray("verifications").getJSONObject(0).getString("status"));
    }

    @Test
    public void transferMovesSaldoToAKnownMemberWithinTheSaldo() {
        TransferSaldoActivity screen = open(R.id.tab3, R.id.menu53226, TransferSaldoActivity.class);
        // An unknown id is refused, and 900000, which is over saldo 500000, is refused too.
        assertEquals("Member AP9999 tidak dikenal.", send(screen, "AP9999", "1000"));
        assertEquals("Saldo tidak cukup.", send(screen, "AP0002", "900000"));
        assertEquals("Transfer Rp 25000 ke Siti Aminah (AP0002) sukses.", send(screen, "AP0002", "25000"));
        // 500000 - 25000 = 475000.
        assertEquals("475000", member().get("saldo"));
    }

    @Test
    public void registeredAgentGetsANewId() {
        DaftarkanAgenActivity screen = open(R.id.tab3, R.id.menu53227, DaftarkanAgenActivity.class);
        // Only the prefix is checked: the new id is expected to be AP0004, while the PIN that
        // follows is not fixed.
        assertTrue(send(screen, "Dewi Lestari", "081322223333", "Jl. Melati 5").startsWith("Agen Dewi Lestari terdaftar. ID: AP0004, PIN: "));
    }
}
