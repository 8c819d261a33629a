/*
 * Robolectric tests for the NFC tag manager, the PIN dialog, data encryption and three view
 * bindings, each using an activity launched over a temporary storage folder. NFC tests first
 * enable the shadow adapter, then pass NfcTManager tags built by TagStandIn, whose proxied tag
 * service keeps each ndefWrite message and each lock so the test can check what reached the tag.
 * PIN tests click the dialog's digit and OK buttons through press. newPin returns the value that a
 * confirmed new PIN yields, so enter can be checked against it. The encryption test round-trips a
 * string and then reads the log file that a failed decrypt appends to.
 */
package ru.elvaNex.filemanager

import android.app.Activity
import android.content.pm.PackageManager
import android.nfc.INfcTag
import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.Ndef
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import android.view.LayoutInflater
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ru.elvaNex.filemanager.databinding.ActivitySelectingDirBinding
import ru.elvaNex.filemanager.databinding.DialogBackupBinding
import ru.elvaNex.filemanager.databinding.FragmentMainBinding
import ru.elvaNex.filemanager.modules.CryptTManager
import ru.elvaNex.filemanager.modules.DialogPass
import ru.elvaNex.filemanager.modules.NfcTManager
import ru.elvaNex.filemanager.modules.sett
import java.io.File
import java.lang.reflect.Proxy

/** The parts no screen starts: NFC tag tool, PIN dialog, data encryption, unused bindings. */
@RunWith(RobolectricTestRunner::class)
class NfcPinCryptTest {
    /**
     * Each test gets a new folder, which start passes to Device.storage before the launch.
     */
    @get:Rule val tmp = TemporaryFolder()
    private lateinit var activity: Activity

    /**
     * Runs before every test. Storage is set first and the activity is launched after it, and
     * every test uses that activity as its context.
     */
    @Before
    fun start() {
        Device.storage(tmp.root)
        activity = Device.launch().get()
    }

    /** A plain stand-in for the tag and the NFC service behind it: keeps what is written. */
    private class TagStandIn(ndef: Boolean, writable: Boolean, message: NdefMessage?, lockable: Boolean = true) {
        /**
         * Holds the last message passed to ndefWrite. It stays null when nothing was written,
         * which the no-NDEF case checks.
         */
        var written: NdefMessage? = null
        /**
         * Starts as the inverse of writable and turns true only when ndefMakeReadOnly is called on
         * a lockable tag.
         */
        var readOnly = !writable
        /**
         * The single extras bundle pairs with the single tech in the list, so whatever Ndef reads
         * from this tag comes from it: the message, a capacity of 64 bytes and a card state that
         * follows writable.
         */
        val tag: Tag = Tag(byteArrayOf(1, 2, 3, 4), if (ndef) intArrayOf(6) else intArrayOf(1),
            arrayOf(Bundle().apply {
                putParcelable(Ndef.EXTRA_NDEF_MSG, message)
                putInt(Ndef.EXTRA_NDEF_MAXLENGTH, 64)
                putInt(Ndef.EXTRA_NDEF_CARDSTATE, if (writable) Ndef.NDEF_MODE_READ_WRITE else Ndef.NDEF_MODE_READ_ONLY)
                putInt(Ndef.EXTRA_NDEF_TYPE, Ndef.TYPE_2)
            }), 1, 0L,
            Proxy.newProxyInstance(INfcTag::class.java.classLoader, arrayOf(INfcTag::class.java)) { _, m, args ->
                when (m.name) {
                    "ndefWrite" -> { written = args[1] as NdefMessage; 0 }
                    "ndefMakeReadOnly" -> if (lockable) { readOnly = true; 0 } else -8 // ErrorCodes.ERROR_INVALID_PARAM
                    else -> when (m.returnType) { Boolean::class.javaPrimitiveType -> true; Int::class.javaPrimitiveType -> 0; else -> null }
                }
            } as INfcTag)

        // Under Robolectric, Ndef.connect() does not reach the tag service: the tag starts connected.
        init { tag.setConnectedTechnology(6) }
    }

    /**
     * The NFC feature and the adapter are enabled in the shadows before NfcTManager is built, so
     * havingNfc and getEnabled see them.
     */
    private fun nfc(): NfcTManager {
        shadowOf(activity.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(NfcAdapter.getDefaultAdapter(activity)).setEnabled(true)
        return NfcTManager(activity)
    }

    @Test
    fun nfcReaderModeOnAndOff() {
        val nfc = nfc()
        assertTrue(nfc.havingNfc() && nfc.getEnabled())
        assertTrue(nfc.onReader(activity, { }))
        // A second onReader while reader mode is already on returns false. offReader then turns
        // reader mode off in the shadow adapter.
        assertFalse(nfc.onReader(activity, { }))
        assertTrue(shadowOf(NfcAdapter.getDefaultAdapter(activity)).isInReaderMode)
        assertTrue(nfc.offReader(activity))
        assertFalse(shadowOf(NfcAdapter.getDefaultAdapter(activity)).isInReaderMode)
    }

    @Test
    fun nfcWritesErasesLocksAndReadsAnNdefTag() {
        val nfc = nfc()
        val text = NdefRecord.createTextRecord("en", "hello")
        val stand = TagStandIn(ndef = true, writable = true, message = NdefMessage(text))
        // readTag returns the records of the message held in the extras, here the single text
        // record.
        assertEquals(listOf(text), nfc.readTag(activity, stand.tag))

        assertFalse(nfc.writeTag(activity, listOf(text), stand.tag))          // no dialog open: no mode
        // showDialog sets the mode that writeTag acts on. The dialog title names the mode, and
        // later changeRegim calls update the same TextView.
        nfc.showDialog(activity, NfcTManager.REGIM_WRITE)
        val title = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvTitle_DialogReadWrite)!!
        assertEquals(activity.getString(R.string.write_tag_nfc), title.text.toString())
        assertTrue(nfc.writeTag(activity, listOf(text), stand.tag))
        // NdefMessage equality compares the records, so this checks that exactly the given record
        // was written.
        assertEquals(NdefMessage(text), stand.written)

        nfc.changeRegim(activity, NfcTManager.REGIM_ERASE)
        assertEquals(activity.getString(R.string.erase_tag_nfc), title.text.toString())
        // In erase mode the passed record is ignored and the tag gets a message of one empty
        // record.
        assertTrue(nfc.writeTag(activity, listOf(text), stand.tag))
        assertEquals(NdefRecord.TNF_EMPTY, stand.written!!.records.single().tnf)

        // This record's payload is 103 bytes (one status byte, two language bytes, 100
        // characters). That exceeds the 64-byte capacity the tag reports, so writeTag refuses it
        // and sets lastErr.
        val big = NdefRecord.createTextRecord("en", "x".repeat(100))
        nfc.changeRegim(activity, NfcTManager.REGIM_WRITE)
        assertFalse(nfc.writeTag(activity, listOf(big), stand.tag))
        assertEquals(activity.getString(R.string.nfc_tag_space_small), nfc.lastErr)

        nfc.changeRegim(activity, NfcTManager.REGIM_BLOCK)
        // Block mode returns true only after ndefMakeReadOnly succeeds, which flips readOnly in
        // the tag object.
        assertTrue(nfc.writeTag(activity, listOf(text), stand.tag))
        assertTrue(stand.readOnly)

        nfc.hideDialog(activity)
        // The main looper is run before the check so any work queued by hiding the dialog has
        // finished.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(NfcTManager.REGIM_NONE, nfc.getRegim())
    }

    @Test
    fun nfcRefusesAReadOnlyTagAndATagWithoutNdef() {
        val nfc = nfc()
        nfc.showDialog(activity, NfcTManager.REGIM_WRITE)
        val record = NdefRecord.createTextRecord("en", "hi")
        // A tag whose card state is read-only fails before anything is written, with tag_only_read
        // as lastErr.
        assertFalse(nfc.writeTag(activity, listOf(record), TagStandIn(ndef = true, writable = false, message = null).tag))
        assertEquals(activity.getString(R.string.tag_only_read), nfc.lastErr)
        val noNdef = TagStandIn(ndef = false, writable = true, message = null)
        // Without the NDEF tech readTag returns null and sets nfc_tehno_no. The write after it
        // also fails, and the service never receives ndefWrite.
        assertNull(nfc.readTag(activity, noNdef.tag))
        assertEquals(activity.getString(R.string.nfc_tehno_no), nfc.lastErr)
        assertFalse(nfc.writeTag(activity, listOf(record), noNdef.tag))
        assertNull(noNdef.written)
        // a tag whose hardware refuses to become read-only is not reported as locked
        nfc.changeRegim(activity, NfcTManager.REGIM_BLOCK)
        val unlockable = TagStandIn(ndef = true, writable = true, message = null, lockable = false)
        assertFalse(nfc.writeTag(activity, listOf(record), unlockable.tag))
        assertFalse(unlockable.readOnly)
        // The error code from ndefMakeReadOnly leaves the generic error text in lastErr.
        assertEquals(activity.getString(R.string.error), nfc.lastErr)
    }

    /**
     * Clicks buttons of the latest dialog in order. Each digit character maps to the button at
     * that index in ids, and 'k' maps to OK. For example, "12k" clicks 1, then 2, then OK. Any
     * other character gives an index outside 0..9 and throws.
     */
    private fun press(keys: String) {
        val dialog = ShadowDialog.getLatestDialog()
        val ids = intArrayOf(R.id.but0_DialogPasswd, R.id.but1_DialogPasswd, R.id.but2_DialogPasswd, R.id.but3_DialogPasswd,
            R.id.but4_DialogPasswd, R.id.but5_DialogPasswd, R.id.but6_DialogPasswd, R.id.but7_DialogPasswd,
            R.id.but8_DialogPasswd, R.id.but9_DialogPasswd)
        for (k in keys) dialog.findViewById<android.view.View>(if (k == 'k') R.id.butOk_dialogPasswd else ids[k - '0'])!!.performClick()
    }

    @Test
    fun newPinIsEnteredTwiceAndRefusesEmptyOrMismatch() {
        var made: String? = null
        DialogPass(activity).new { made = it }
        // OK on an empty field shows passwd_pass_empty.
        press("k")
        assertEquals(activity.getString(R.string.passwd_pass_empty), ShadowToast.getTextOfLatestToast())
        // Two different entries (12, then 34) show pass_not_check, and the callback stays
        // uncalled.
        press("12k34k")
        assertEquals(activity.getString(R.string.pass_not_check), ShadowToast.getTextOfLatestToast())
        assertNull(made)
        // The same PIN entered twice calls back. Only that the value is non-null is asserted, not
        // its form.
        press("12k12k")
        assertNotNull(made)
    }

    /**
     * Makes a PIN through the two-entry flow and returns what the dialog passed back, the value
     * that enter checks typed keys against. It stays empty if the callback never ran.
     */
    private fun newPin(pin: String): String {
        var made = ""
        DialogPass(activity).new { made = it }
        press("${pin}k${pin}k")
        return made
    }

    @Test
    fun enterAcceptsTheRightPinOnlyAndInlineWithoutOk() {
        var ok = false
        val pin = newPin("1234")
        // A wrong PIN with OK shows pass_not and leaves ok false. The right PIN with OK then
        // passes true.
        DialogPass(activity).enter(pin) { ok = it }
        press("1235k")
        assertEquals(activity.getString(R.string.pass_not), ShadowToast.getTextOfLatestToast())
        assertFalse(ok)
        press("1234k")
        assertTrue(ok)

        ok = false
        // With passInline set, typing the full PIN already calls back with true, and no OK press
        // follows.
        sett.passInline = true
        DialogPass(activity).enter(pin) { ok = it }
        press("1234")
        assertTrue(ok)

        // two PINs with the same 32-bit String hash are still told apart
        ok = false
        // passInline is turned back off, so the ten-digit entries below end with an OK press as in
        // the first check.
        sett.passInline = false
        DialogPass(activity).enter(newPin("0597965822")) { ok = it }
        press("7594071466k")
        assertFalse(ok)
        assertEquals(activity.getString(R.string.pass_not), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun dataRoundTripsThroughEncryptionAndBrokenTextGivesNullAndALogLine() {
        val crypt = CryptTManager(activity)
        val secret = crypt.encryptData(activity, "Привет, file 42")!!
        assertFalse(secret.contains("file 42"))
        // A second CryptTManager decrypts what the first one encrypted, so the result does not
        // rely on state held by a single instance. The Cyrillic text checks that non-ASCII
        // characters survive.
        assertEquals("Привет, file 42", CryptTManager(activity).decryptData(activity, secret))
        // Text that is not ciphertext gives null rather than an exception, and the failure is
        // appended to LOG/log.txt in the documents folder.
        assertNull(crypt.decryptData(activity, "not encrypted at all"))
        val log = File(activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "LOG/log.txt")
        assertTrue(log.readText().contains("_CryptTManager - decrypt"))
    }

    @Test
    fun bindingsNoScreenInflatesStillInflate() {
        // Inflating only proves that the layouts and their bindings resolve. Nothing is asserted
        // on the views.
        val inflater = LayoutInflater.from(activity)
        ActivitySelectingDirBinding.inflate(inflater)
        DialogBackupBinding.inflate(inflater)
        FragmentMainBinding.inflate(inflater)
    }
}
