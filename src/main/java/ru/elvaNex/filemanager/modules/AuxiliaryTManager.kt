/*
 * Holds app-wide manager singletons and theme colors, which are set up once from an activity, plus
 * stateless UI helpers. These cover yes/no, info, integer, text, float and time dialogs, clipboard
 * copy, keyboard control, date formatting and file-tree size totals. initManagers must run before
 * any code reads the lateinit managers, and it loads settings and resolves the theme colors before
 * any manager is constructed. The edit dialogs share one flow: inflate a binding, show it, route
 * the keyboard's Done action to the save button, open the keyboard after a delay, then deliver the
 * value through a callback and dismiss. The yes/no, clipboard and info helpers log exceptions
 * through LogTManager instead of throwing them.
 */
package ru.elvaNex.filemanager.modules

import android.app.Activity
import android.app.AlertDialog
import android.app.TimePickerDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.icu.text.SimpleDateFormat
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import java.io.File
import java.util.Locale
import ru.elvaNex.filemanager.R
import ru.elvaNex.filemanager.databinding.DialogEditFloatBinding
import ru.elvaNex.filemanager.databinding.DialogEditIntBinding
import ru.elvaNex.filemanager.databinding.DialogEditTextBinding
import ru.elvaNex.filemanager.databinding.DialogInfoBinding
import ru.elvaNex.filemanager.modules.filesManager.FilesTManager

/**
 * Reading any of these before initManagers has run throws UninitializedPropertyAccessException;
 * copyToClipboard, for one, depends on showMes.
 */
lateinit var showMes: ShowMes
lateinit var filesManager: FilesTManager
lateinit var cryptManager: CryptTManager
lateinit var advManager: AdvTManager
lateinit var popupMenu: PopupMenuGlob
lateinit var metricaManager: MetricaTManager

/**
 * These stay 0 until setColorsTheme runs, and afterwards they hold whatever the theme of the last
 * context passed resolved to.
 */
var colorAccentNormal: Int = 0
var colorAccentHidden: Int = 0
var colorDisabled: Int = 0
var colorNormal: Int = 0

fun initManagers(activity: Activity){
    val context: Context = activity

    loadSetting(context)
    setColorsTheme(context)

    showMes = ShowMes()
    popupMenu = PopupMenuGlob()
    cryptManager = CryptTManager(context)
    advManager = AdvTManagerMy(context)
    filesManager = FilesTManager(context)
    metricaManager = MetricaTManager(activity)
}
/**
 * Each attribute is resolved to a resource id and then to a color, so the attribute must reference
 * a color resource; a raw color literal leaves resourceId at 0, and getColor then throws.
 */
fun setColorsTheme(context: Context){
    val typedValue = TypedValue()
    context.theme.resolveAttribute(R.attr.colorNormal, typedValue, true)
    colorNormal = ContextCompat.getColor(context, typedValue.resourceId)
    val typedValue2 = TypedValue()
    context.theme.resolveAttribute(R.attr.colorDisabled, typedValue2, true)
    colorDisabled = ContextCompat.getColor(context, typedValue2.resourceId)
    val typedValue3 = TypedValue()
    context.theme.resolveAttribute(R.attr.colorAccentNormal, typedValue3, true)
    colorAccentNormal = ContextCompat.getColor(context, typedValue3.resourceId)
    val typedValue4 = TypedValue()
    context.theme.resolveAttribute(R.attr.colorAccentHidden, typedValue4, true)
    colorAccentHidden = ContextCompat.getColor(context, typedValue4.resourceId)
}

/**
 * The callback gets true for the positive button and false for the negative one; dismissing by
 * back or an outside tap calls it with neither.
 */
fun dialogQuestion(context: Context, title_: String, callBackQuestion: (Boolean) -> Unit) {
    try {
        val builder: AlertDialog.Builder = AlertDialog.Builder(context)
        builder.setTitle(title_)
            .setCancelable(true)
            .setNegativeButton(context.resources.getString(R.string.no)
            ) { _, _ -> callBackQuestion(false) }
            .setPositiveButton(context.resources.getString(R.string.yes)
            ) { _, _ -> callBackQuestion(true) }
        builder.create()
        builder.show()
    } catch (e:Exception){
        LogTManager.writeErr(context, "_AuxiliaryTManager -> _dialogQuestion -> Exception (${e.message})")
    }
}

/**
 * The clip label is empty; pass showToast false to copy silently.
 */
fun copyToClipboard(context: Context, text: CharSequence, showToast: Boolean = true) {
    try {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("", text)
        clipboard.setPrimaryClip(clip)
        if (showToast){
            showMes.show(context, context.resources.getString(R.string.copied))
        }
    } catch (e:Exception){
        LogTManager.writeErr(context, "_AuxiliaryTManager -> _copyToClipboard -> Exception (${e.message})")
    }
}

// When param is given, the dialog is shown only once (remembered in prefs under that key)
fun dialogInfo(context: Context, title: String?=null, text: String, param: String?=null, buttonText:String?=null, callBack:(Boolean)->Unit) {
    // ok records whether the button closed the dialog, because the dismiss listener below reports
    // every way of closing; back or an outside tap yields false.
    try {
        var ok = false

        // When the flag is already set, the function returns before showing anything, so the
        // callback never runs.
        if(param!=null) {
            if (StorageTManager.prefsGetBool(context, param, false)){
                return
            }
        }
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding: DialogInfoBinding = DialogInfoBinding.inflate(inflater)
        val dialog = AlertDialog.Builder(context).setView(binding.root).show()

        // The flag is stored as soon as the dialog is shown, so a dialog closed without pressing
        // the button still counts as seen.
        if(param!=null) {
            StorageTManager.prefsSetBool(context, param, true)
        }
        if(title!=null){
            binding.textTitleDialogInfo.visibility = View.VISIBLE
            binding.textTitleDialogInfo.text = title
        } else {
            binding.textTitleDialogInfo.visibility = View.GONE
        }
        binding.okDialogInfo.text = buttonText ?: context.resources.getString(R.string.understand)
        binding.textDialogInfo.text = text

        binding.okDialogInfo.setOnClickListener {
            ok = true
            dialog.dismiss()
        }
        dialog.setOnDismissListener {
            callBack(ok)
        }

    } catch (e: Exception) {
        LogTManager.writeErr(context, "_AuxiliaryTManager -> _showInfo -> Exception (${e.message})")
    }
}

/**
 * Showing is posted 500 ms later on the main thread and requests focus first; hiding acts at once
 * and also drops focus.
 */
fun showKeyboard(context: Context, show: Boolean, et: View?) {
    if (show) {
        Handler(Looper.getMainLooper()).postDelayed({
            et?.requestFocus()
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(et, 0)
        }, 500)
    } else {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(et?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        et?.clearFocus()
    }
}

/**
 * Returning true makes change animations reuse the same ViewHolder instead of crossfading an old
 * and a new copy.
 */
fun makeItemAnimator(): DefaultItemAnimator = object : DefaultItemAnimator() {
    override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder): Boolean {
      return true
    }
}

/**
 * time is epoch milliseconds, formatted in the default time zone, so 0 gives 01.01.1970 in UTC.
 */
fun getDate(time: Long): String {
    val sdf = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
    return sdf.format(time)
}
fun getYear(time: Long): String {
    val sdf = SimpleDateFormat("yyyy", Locale.getDefault())
    return sdf.format(time)
}

/**
 * The named infix and binds tighter than !=, so this tests whether the FLAG_DEBUGGABLE bit is set
 * in the flags.
 */
fun isDebuggable(context: Context): Boolean {
    return 0 != context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE
}

/**
 * The bitmap takes the drawable's intrinsic size, so the drawable must report positive width and
 * height; a missing resource yields null.
 */
fun vectorToBitmap(context: Context, drawableId: Int): Bitmap? {
    val drawable = ContextCompat.getDrawable(context, drawableId) ?: return null
    val bitmap = Bitmap.createBitmap(
        drawable.intrinsicWidth,
        drawable.intrinsicHeight,
        Bitmap.Config.ARGB_8888
    )
    val canvas = Canvas(bitmap)
    drawable.setBounds(0, 0, canvas.width, canvas.height)
    drawable.draw(canvas)
    return bitmap
}


/**
 * The starting value is clamped first, so cur 150 with min 0 and max 100 opens showing 100. The
 * live filter and the hint apply only when both bounds are given, and so does the final coerceIn.
 */
fun dialogEditInt(context: Context, cur_:Int, title:String, min:Int?, max:Int?, callBackQuestion: (Int) -> Unit) {
    var cur:Int = cur_
    if(min!=null && cur<min){
        cur = min
    }
    if(max!=null && cur>max){
        cur = max
    }
    val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    val binding: DialogEditIntBinding = DialogEditIntBinding.inflate(inflater)
    val dialog = AlertDialog.Builder(context)
        .setView(binding.root)
        .show()
    // Done presses save; returning false still lets the keyboard's default handling run.
    binding.etDialogEditInt.setOnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            binding.butSaveDialogEditInt.callOnClick()
        }

        false
    }
    showKeyboard(context, true, binding.etDialogEditInt)
    if(min!=null && max!=null) {
        binding.tvHintDialogEditInt.text = context.resources.getString(R.string.dialog_edit_int_hint, min.toString(), max.toString())
        binding.etDialogEditInt.addTextChangedListener(makeEditIntFilter(binding.etDialogEditInt, min, max))
    } else {
        binding.tvHintDialogEditInt.visibility = View.GONE
    }
    binding.titleDialogEditInt.text = title
    binding.etDialogEditInt.setText(cur.toString())
    // The whole value is selected so the first keystroke replaces it.
    binding.etDialogEditInt.setSelection(0, binding.etDialogEditInt.length())
    binding.butSaveDialogEditInt.setOnClickListener {
        val t = binding.etDialogEditInt.text.toString()
        // Parsed as Float then truncated, so "3.7" saves as 3; an empty field or a lone minus saves
        // min (or 0), and a number still short of the range is brought into min..max.
        val v = t.toFloatOrNull()?.toInt() ?: min ?: 0
        callBackQuestion(if (min != null && max != null) v.coerceIn(min, max) else v)
        dialog.dismiss()
    }
    binding.butCancelDialogEditInt.setOnClickListener { dialog.dismiss() }
}

// Keeps the text an integer that typing can still bring into min..max (a positive one up to max,
// a negative one down to min, or a lone minus when min is negative), reverting to the last accepted
// value otherwise
fun makeEditIntFilter(et: EditText, min:Int, max:Int): TextWatcher {
    // The tracker starts at min's text, so a rejected edit before any accepted one reverts to min.
    // With min 5 and max 100, typing "1" is kept because it lies in 0..max. Typing on to "150" is
    // rejected, and the field reverts to "15".
    var lastValue: String = min.toString()
    return object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(etText: Editable?) {
            val inputText = etText?.toString() ?: ""
            if (inputText.isEmpty() || (inputText == "-" && min < 0) ||
                (inputText.toIntOrNull()?.let { it in min..max || it in 0..max || it in min..0 } == true)) {
                lastValue = inputText
                return
            }
            // The watcher is detached around setText so the reverting write does not re-enter
            // afterTextChanged; the cursor then moves to the end.
            et.removeTextChangedListener(this)
            et.setText(lastValue)
            et.addTextChangedListener(this)
            et.setSelection(et.length())
        }
    }
}

/**
 * The raw text is passed on untrimmed, and cancel closes the dialog without calling back.
 */
fun dialogEditText(context: Context, cur:String, title:String, callBackQuestion: (String) -> Unit) {
    val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    val binding: DialogEditTextBinding = DialogEditTextBinding.inflate(inflater)
    val dialog = AlertDialog.Builder(context)
        .setView(binding.root)
        .show()
    binding.etDialogEditText.setOnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            binding.butSaveDialogEditText.callOnClick()
        }

        false
    }
    showKeyboard(context, true, binding.etDialogEditText)

    binding.titleDialogEditText.text = title
    binding.etDialogEditText.setText(cur)
    binding.etDialogEditText.setSelection(0, binding.etDialogEditText.length())
    binding.butSaveDialogEditText.setOnClickListener {
        val t = binding.etDialogEditText.text.toString()
        callBackQuestion(t)
        dialog.dismiss()
    }
    binding.butCancelDialogEditText.setOnClickListener { dialog.dismiss() }
}

// Triples the inner RecyclerView's touch slop so horizontal paging needs a longer swipe
@Throws(IllegalAccessException::class, NoSuchFieldException::class)
fun ViewPager2.reduceDragSensitivity() {
    // Both private fields are read by name through reflection, and a renamed field throws
    // NoSuchFieldException. Every call multiplies the current slop again, so two calls give nine
    // times the original value.
    val recyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
    recyclerViewField.isAccessible = true
    val recyclerView = recyclerViewField.get(this) as RecyclerView

    val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
    touchSlopField.isAccessible = true
    val touchSlop = touchSlopField.get(recyclerView) as Int
    touchSlopField.set(recyclerView, touchSlop*3)
}



/**
 * Directories appear in the deep list along with their contents, so their own File.length() values
 * are added too. A folder selected together with a file inside it counts that file twice.
 */
fun getSizeFiles(files: List<File>): Long {
    val listFiles = getDeepListSelected(files)
    return listFiles.sumOf { it.length() }
}

/**
 * walkTopDown yields the directory itself first and then every descendant; entries that no longer
 * exist are skipped silently.
 */
fun getDeepListSelected(list: List<File>): MutableList<File> {
    val deepList: MutableList<File> = mutableListOf()
    list.forEach {
        if(it.exists()) {
            if (it.isDirectory) {
                val listFiles = it.walkTopDown().toMutableList()
                listFiles.forEach {
                    deepList.add(it)
                }
            } else {
                deepList.add(it)
            }
        }
    }
    return deepList
}

/**
 * The picker is in 24-hour mode, so hour is 0..23 and minute is 0..59; cancelling it calls
 * nothing.
 */
fun dialogEditTime(context: Context, curHours:Int, curMinutes:Int, callBack: (Pair<Int, Int>) -> Unit){
    val listener = TimePickerDialog.OnTimeSetListener { _, hour, minute ->
        callBack(Pair(hour, minute))
    }
    TimePickerDialog(context, listener, curHours, curMinutes, true).show()
}

/**
 * A null starting value opens an empty field rather than "null".
 */
fun dialogEditFloat(context: Context, cur_:Float?, title:String, callBack: (Float) -> Unit){
    val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    val binding: DialogEditFloatBinding = DialogEditFloatBinding.inflate(inflater)
    val dialog = AlertDialog.Builder(context)
        .setView(binding.root)
        .show()
    binding.etDialogEditFloat.setOnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            binding.butSaveDialogEditFloat.callOnClick()
        }

        false
    }
    showKeyboard(context, true, binding.etDialogEditFloat)
    binding.titleDialogEditFloat.text = title
    binding.etDialogEditFloat.setText(cur_?.toString() ?: "")
    binding.etDialogEditFloat.setSelection(0, binding.etDialogEditFloat.length())
    binding.butSaveDialogEditFloat.setOnClickListener {
        val t = binding.etDialogEditFloat.text.toString()
        // An empty field saves 0f.
        callBack(if (t.isEmpty()) 0f else t.toFloat())
        dialog.dismiss()
    }
    binding.butCancelDialogEditFloat.setOnClickListener{dialog.dismiss()}
}
