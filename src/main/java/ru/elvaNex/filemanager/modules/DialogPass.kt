/*
 * Shows a digit-keypad dialog with two modes. In one mode it checks an entered code against a
 * stored SHA-256 hex hash, and in the other it creates a new code by asking for it twice. Callers
 * pick the mode through enter or new, which set regim and the callback before show builds the
 * dialog and wires the buttons. Digits reach the text field through processing. The OK handler, or
 * processing itself when inline checking is on, hashes the field and then either compares the hash
 * or returns it.
 */
package ru.elvaNex.filemanager.modules

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.text.InputType
import android.view.LayoutInflater
import java.security.MessageDigest

import ru.elvaNex.filemanager.R
import ru.elvaNex.filemanager.databinding.DialogEnteredPasswordBinding

/**
 * Диалог для ввода и создания пароля
 */
@SuppressLint("SetTextI18n")
class DialogPass(val context: Context) {
    private val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    private val bindingDialog = DialogEnteredPasswordBinding.inflate(inflater)
    private lateinit var mAlertDialog: AlertDialog

    /**
     * Starts at -1, which matches neither mode, until enter or new sets it; the title in show and
     * the OK logic both branch on it.
     */
    private var regim = -1 //режим работы (ввод или создание нового пароля)

    companion object {
        /**
         * Upper bound on typed digits; processing ignores key presses once the field holds this
         * many.
         */
        const val MAX_LENGTH = 22
        const val REG_NEW = 1
        const val REG_ENTER = 2
    }

    private var realPassword = "" //верный пароль
    private var firstEnteredPass = "" //первый введенный пароль при создании нового

    private var cbNew: ((String) -> Unit)? = null //возвращаемое значение нового пароля
    /**
     * Invoked only with true; a wrong code never calls it and just clears the field, leaving the
     * dialog open.
     */
    private var cbEntered: ((Boolean) -> Unit)? = null //возвращаемое значение при правильном пароле

    /**
     * Ввод пароля
     */
    fun enter(realPass: String, callBack: (Boolean) -> Unit) {
        regim = REG_ENTER
        cbEntered = callBack
        realPassword = realPass

        show()
    }

    /**
     * Создание пароля
     */
    fun new(callBack: (String) -> Unit) {
        regim = REG_NEW
        cbNew = callBack
        // Clearing it puts the OK handler back into its first step, where a non-empty code is
        // stored for confirmation.
        firstEnteredPass = ""

        show()
    }

    /**
     * Запуск диалога
     */
    private fun show() {
        val builder = AlertDialog.Builder(context)
        builder.setView(bindingDialog.root)
        // builder.show creates and displays the dialog and returns it, and the OK and digit
        // handlers later dismiss it.
        mAlertDialog = builder.show()

        when (regim) {
            REG_NEW -> {
                bindingDialog.tvTitleDialogPasswd.text = context.resources.getString(R.string.passwd_enter_new_pass)
            }
            REG_ENTER -> {
                bindingDialog.tvTitleDialogPasswd.text = context.resources.getString(R.string.passwd_reg_enter)
            }
        }

        bindingDialog.but1DialogPasswd.setOnClickListener { processing(1) }
        bindingDialog.but2DialogPasswd.setOnClickListener { processing(2) }
        bindingDialog.but3DialogPasswd.setOnClickListener { processing(3) }
        bindingDialog.but4DialogPasswd.setOnClickListener { processing(4) }
        bindingDialog.but5DialogPasswd.setOnClickListener { processing(5) }
        bindingDialog.but6DialogPasswd.setOnClickListener { processing(6) }
        bindingDialog.but7DialogPasswd.setOnClickListener { processing(7) }
        bindingDialog.but8DialogPasswd.setOnClickListener { processing(8) }
        bindingDialog.but9DialogPasswd.setOnClickListener { processing(9) }
        bindingDialog.but0DialogPasswd.setOnClickListener { processing(0) }
        bindingDialog.butDelDialogPasswd.setOnClickListener {
            // Removes only the last character; an empty field is left as it is.
            var text = bindingDialog.tvPassDialogPasswd.text
            if (text.isNotEmpty()) {
                text = text.replaceRange(text.length - 1, text.length, "")
                bindingDialog.tvPassDialogPasswd.text = text
            }
        }
        bindingDialog.tvPassDialogPasswd.setOnClickListener {
            // Tapping the field toggles between a masked password input type and TYPE_NULL, so the
            // digits switch between hidden and shown.
            if (bindingDialog.tvPassDialogPasswd.inputType == InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD) {
                bindingDialog.tvPassDialogPasswd.inputType = InputType.TYPE_NULL
            } else {
                bindingDialog.tvPassDialogPasswd.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
        }
        bindingDialog.butOkDialogPasswd.setOnClickListener {
            when (regim) {
                REG_NEW -> {
                    val s = bindingDialog.tvPassDialogPasswd.text.toString()
                    // An empty firstEnteredPass marks the first of two entries; the second entry
                    // must match it exactly before the hash is returned.
                    if (firstEnteredPass == "") {
                        if (s == "") {
                            showMes.show(context, context.resources.getString(R.string.passwd_pass_empty))
                            return@setOnClickListener
                        }

                        firstEnteredPass = s
                        bindingDialog.tvPassDialogPasswd.text = ""
                        bindingDialog.tvTitleDialogPasswd.text = context.resources.getString(R.string.passwd_repeat_new_pass)
                    } else {
                        if (firstEnteredPass == s) {
                            // The hash is computed from the field, which at this point equals
                            // firstEnteredPass.
                            cbNew?.invoke(getHash())
                            mAlertDialog.dismiss()
                        } else {
                            // On a mismatch the flow restarts from the first entry instead of
                            // asking only for the repeat.
                            firstEnteredPass = ""

                            showMes.show(context, context.resources.getString(R.string.pass_not_check))
                            bindingDialog.tvPassDialogPasswd.text = ""
                            bindingDialog.tvTitleDialogPasswd.text = context.resources.getString(R.string.passwd_enter_new_pass)
                        }
                    }
                }
                REG_ENTER -> {
                    // realPassword must be the hex hash produced by getHash, not the plain digits,
                    // or no input can match.
                    if (getHash() == realPassword) {
                        cbEntered?.invoke(true)
                        mAlertDialog.dismiss()
                    } else {
                        showMes.show(context, context.resources.getString(R.string.pass_not))
                        bindingDialog.tvPassDialogPasswd.text = ""
                    }
                }
            }
        }
    }

    private fun processing(num: Int) {
        var text = bindingDialog.tvPassDialogPasswd.text
        if (text.length == MAX_LENGTH) {
            return
        }

        text = "$text$num"
        bindingDialog.tvPassDialogPasswd.text = text

        // With sett.passInline on, the code is accepted as soon as the typed digits hash to the
        // stored value, without pressing OK; in creation mode this check is skipped.
        if (sett.passInline && regim == REG_ENTER && getHash() == realPassword) {
            cbEntered?.invoke(true)
            mAlertDialog.dismiss()
        }
    }

    /**
     * Возвращает хеш-пароль (SHA-256, hex)
     */
    private fun getHash(): String {
        // Hashes the field text as UTF-8 bytes; the 32-byte digest becomes 64 lowercase hex
        // characters, two per byte, with negative bytes formatted as their unsigned value.
        return MessageDigest.getInstance("SHA-256").digest(bindingDialog.tvPassDialogPasswd.text.toString().toByteArray())
            .joinToString("") { "%02x".format(it) }
    }
}
