/*
 * Drives NFC tag reading, writing, erasing and locking, with a dialog that shows which operation
 * is pending. showDialog sets the current mode and opens the dialog, changeRegim switches the mode
 * while the dialog stays open, and dismissing or cancelling the dialog resets the mode to
 * REGIM_NONE. onReader and offReader turn on and off reader mode, whose callback receives tags.
 * writeTag acts on a tag according to the current mode, and readTag returns the tag's cached
 * records. Failures are logged through LogTManager.writeErr, and a user-facing message is left in
 * lastErr.
 */
package ru.elvaNex.filemanager.modules

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.Ndef
import android.os.Bundle
import android.view.LayoutInflater
import ru.elvaNex.filemanager.R
import ru.elvaNex.filemanager.databinding.DialogNfcBinding

class NfcTManager(context: Context) {

    companion object {
        // NFC-A, NFC-B, NFC-F, NFC-V and NFC barcode reader flags
        const val FLAGS_READER = 31

        const val REGIM_NONE = 1
        const val REGIM_WRITE = 2
        const val REGIM_READ = 3
        const val REGIM_ERASE = 4
        const val REGIM_BLOCK = 5
    }

    /**
     * Holds the localized message of the latest failed writeTag or readTag. It is never cleared on
     * success, so read it only right after a call returned false or null.
     */
    lateinit var lastErr: String
        private set
    /**
     * True while the dialog from showDialog is open. It blocks a second dialog and guards
     * hideDialog and changeRegim.
     */
    private var showing = false
    private lateinit var mAlertDialog: AlertDialog
    /**
     * writeTag reads this mode. Only showDialog and changeRegim set an operation here, and closing
     * the dialog resets it.
     */
    private var curRegim = REGIM_NONE
    private var nfcAdapter: NfcAdapter? = null
    /**
     * Keeps enableReaderMode and disableReaderMode paired, so reader mode is never enabled twice
     * or disabled when it is off.
     */
    private var readerModeOn = false
    private lateinit var binding: DialogNfcBinding
    /**
     * False on devices without an NFC adapter; the adapter-dependent calls then return false at
     * once.
     */
    private var haveNfc = false

    init {
        lastErr = ""
        val adapter = NfcAdapter.getDefaultAdapter(context)
        if (adapter != null) {
            nfcAdapter = adapter
            haveNfc = true
        }
    }

    fun havingNfc(): Boolean {
        return haveNfc
    }

    fun getEnabled(): Boolean {
        if (!haveNfc) return false
        // An adapter can exist while NFC is switched off in settings, so isEnabled is checked on
        // every call rather than cached.
        return nfcAdapter?.isEnabled ?: false
    }

    fun getRegim() : Int {
        return curRegim
    }

    /**
     * Returns true only when this call turned reader mode on. It returns false if NFC is missing
     * or disabled, if reader mode is already on (which is logged), or if enabling threw. freq
     * becomes the presence-check delay in milliseconds.
     */
    fun onReader(activity: Activity, callback: NfcAdapter.ReaderCallback, freq: Int = 1000) : Boolean {

        if (!haveNfc) return false

        try {
            nfcAdapter?.let { adapter ->
                if (adapter.isEnabled) {
                    if (!readerModeOn){
                        val options = Bundle()
                        options.putInt(NfcAdapter.EXTRA_READER_PRESENCE_CHECK_DELAY, freq)
                        nfcAdapter?.enableReaderMode(activity, callback, FLAGS_READER, options)

                        readerModeOn = true
                        return true
                    }else LogTManager.writeErr(activity,"_AuxiliaryTManager -> _NfcTManager -> _onReader -> readerModeOn already")
                }
            }
        } catch (e: Exception) {
            LogTManager.writeErr(activity,"_AuxiliaryTManager -> _NfcTManager -> _onReader (${e.message})")
        }
        return false
    }

    /**
     * Returns true only if reader mode was on and is now off. Calling it when reader mode is
     * already off returns false without logging.
     */
    fun offReader(activity: Activity): Boolean {
        if (!haveNfc) return false
        try {
            if (readerModeOn){
                nfcAdapter?.disableReaderMode(activity)
                readerModeOn = false
                return true
            }
        } catch (e: Exception) {
            LogTManager.writeErr(activity,"_AuxiliaryTManager -> _NfcTManager -> _offReader (${e.message})")
        }
        return false
    }

    /**
     * REGIM_NONE and REGIM_READ return false without setting lastErr. Every other failed
     * precondition sets lastErr before returning false.
     */
    fun writeTag(context: Context, records: List<NdefRecord>, tag: Tag) : Boolean{

        try {
            if (!tag.techList.contains(Ndef::class.java.name)) {
                lastErr = context.resources.getString(R.string.nfc_tehno_no)
                return false
            }

            val ndef = Ndef.get(tag)
            if (ndef == null){
                lastErr = context.resources.getString(R.string.nfc_tag_reading_err)
                return false
            }

            if (!ndef.isWritable) {
                lastErr = context.resources.getString(R.string.tag_only_read)
                return false
            }

            val message: NdefMessage
            when (curRegim) {
                REGIM_WRITE -> {
                    val recordsArray = records.toTypedArray()
                    message = NdefMessage(recordsArray)
                }
                REGIM_ERASE -> {
                    // An NdefMessage must hold at least one record, so erasing writes a single
                    // TNF_EMPTY record instead of an empty array.
                    message = NdefMessage(arrayOf(NdefRecord(NdefRecord.TNF_EMPTY, null, null, null)))
                }
                REGIM_BLOCK -> {
                    // makeReadOnly is permanent on the tag and skips the size check below; a tag
                    // that refuses it reports an error.
                    val locked = ndef.use { it.connect(); it.makeReadOnly() }
                    if (!locked) lastErr = context.resources.getString(R.string.error)
                    return locked
                }
                else -> { return false }
            }

            // Example: if the encoded message is 200 bytes and the tag reports maxSize 137, the
            // write is refused before any connection is made.
            if (ndef.maxSize < message.toByteArray().size) {
                lastErr = context.resources.getString(R.string.nfc_tag_space_small)
                return false
            }

            // use closes the tag connection even if writeNdefMessage throws. The exception then
            // reaches the catch, which sets the generic error.
            ndef.use { it.connect(); it.writeNdefMessage(message) }
            return true
        }catch (e: Exception) {
            LogTManager.writeErr(context,"_AuxiliaryTManager -> _NfcTManager -> _writeTag (${e.message})")
            lastErr = context.resources.getString(R.string.error)
        }
        return false
    }

    /**
     * Returns null on failure with lastErr set. Otherwise it returns a list, which is empty when
     * the tag has no NDEF message.
     */
    fun readTag(context: Context, tag: Tag) : List<NdefRecord>? {
        try {
            if (!tag.techList.contains(Ndef::class.java.name)) {
                lastErr = context.resources.getString(R.string.nfc_tehno_no)
                return null
            }

            val ndef = Ndef.get(tag)
            if (ndef == null){
                lastErr = context.resources.getString(R.string.nfc_tag_reading_err)
                return null
            }

            val records = mutableListOf<NdefRecord>()
            // The cached message was read when the tag was discovered, so no connect is needed. It
            // is null when the tag has no NDEF content.
            val cachedMessage = ndef.cachedNdefMessage
            if (cachedMessage != null) for (rec in cachedMessage.records) records.add(rec)
            return records
        } catch (e: Exception) {
            LogTManager.writeErr(context,"_AuxiliaryTManager -> _NfcTManager -> _readTag (${e.message})")
            lastErr = context.resources.getString(R.string.error)
        }
        return null
    }

    /**
     * If a dialog is already showing, this only logs. If NFC is off, it only shows the nfc_off
     * message through showMes.
     */
    fun showDialog(context: Context, reg: Int) {

        try {
            if (showing) LogTManager.writeErr(context,"_AuxiliaryTManager -> _NfcTManager -> _showDialog (already showing)")
            else {
                if (!getEnabled()){

                    showMes.show(context, context.resources.getString(R.string.nfc_off))
                }else{
                    val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    binding = DialogNfcBinding.inflate(inflater)
                    mAlertDialog = AlertDialog.Builder(context).setView(binding.root).show()

                    binding.tvTitleDialogReadWrite.text = when (reg) {
                        REGIM_WRITE -> context.resources.getString(R.string.write_tag_nfc)
                        REGIM_READ -> context.resources.getString(R.string.read_tag_nfc)
                        REGIM_ERASE -> context.resources.getString(R.string.erase_tag_nfc)
                        REGIM_BLOCK -> context.resources.getString(R.string.blocking_tag)
                        else -> return
                    }

                    curRegim = reg
                    showing = true

                    // Dismiss and cancel can both fire for one close. The showing check makes the
                    // second one a no-op, and hideDialog relies on this reset.
                    mAlertDialog.setOnDismissListener {
                        if (showing){
                            curRegim =  REGIM_NONE
                            showing = false
                        }
                    }

                    mAlertDialog.setOnCancelListener {
                        if (showing){
                            curRegim =  REGIM_NONE
                            showing = false
                        }
                    }

                    binding.butCancelDialogReadWrite.setOnClickListener {
                        mAlertDialog.dismiss()
                    }
                }
            }
        } catch (e: Exception) {
            LogTManager.writeErr(context,"_AuxiliaryTManager -> _NfcTManager -> _showDialog (${e.message})")
        }
    }

    fun hideDialog(context: Context){
        try {
            if (!showing) LogTManager.writeErr(context,"_AuxiliaryTManager -> _NfcTManager -> _hideDialog (not showing)")
            else {
                // Dismissing fires the listener above, which clears showing and curRegim.
                mAlertDialog.dismiss()
            }
        } catch (e: Exception) {
            LogTManager.writeErr(context,"_AuxiliaryTManager -> _NfcTManager -> _hideDialog (${e.message})")
        }
    }

    /**
     * Updates the dialog title and curRegim together. An unknown reg returns early and leaves both
     * unchanged.
     */
    fun changeRegim(context: Context, reg: Int){
        try {
            if (!showing) LogTManager.writeErr(context,"_AuxiliaryTManager -> _changeToWrite -> _hideDialog (not showing)")
            else {

                binding.tvTitleDialogReadWrite.text = when (reg) {
                    REGIM_WRITE -> context.resources.getString(R.string.write_tag_nfc)
                    REGIM_READ -> context.resources.getString(R.string.read_tag_nfc)
                    REGIM_ERASE -> context.resources.getString(R.string.erase_tag_nfc)
                    REGIM_BLOCK -> context.resources.getString(R.string.blocking_tag)
                    else -> return
                }

                curRegim = reg
            }

        } catch (e: Exception) {
            LogTManager.writeErr(context,"_AuxiliaryTManager -> _NfcTManager -> _hideDialog (${e.message})")
        }
    }
}
