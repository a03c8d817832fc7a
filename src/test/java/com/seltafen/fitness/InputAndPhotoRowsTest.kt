/*
 * Hosts form, profile and photo rows in the launched app, drives them with typing, key events and
 * taps, and checks the text, colours and visibility they show. The test class is itself the
 * listener for form rows and check-in tiles. Each callback appends a line to log, so one assertion
 * can check both the order of the calls and their arguments. The helpers idle the main looper
 * briefly, fetch the first two view holders, and encode visibility as a string of digits.
 */
package com.seltafen.fitness

import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.text.*
import android.text.style.ForegroundColorSpan
import android.view.*
import androidx.core.content.ContextCompat.getColor
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.databinding.LayoutCheckinDetailPictureBinding
import com.seltafen.fitness.modules.profile.onboarding.cell.*
import com.seltafen.fitness.modules.profile.onboarding.view.delegate.PhotoDelegate
import com.seltafen.fitness.modules.profile.onboarding.viewmodel.BodyFatCalculatorViewModel
import com.seltafen.fitness.modules.profile.utils.UserProfileTagKeys
import com.seltafen.fitness.modules.profile.view.delegate.editProfileDelegate.UserProfileInputDelegate
import com.seltafen.fitness.ui.checkin.adapter.CheckInPictureAdapter
import com.seltafen.fitness.ui.databinding.PhotoDelegateBinding
import com.seltafen.fitness.ui.genericCells.*
import com.seltafen.fitness.ui.genericDelegates.*
import com.seltafen.fitness.vms.*
import com.seltafen.repository.components.*
import com.seltafen.repository.data.SUBTYPES
import org.junit.Assert.*
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import java.util.Locale
import javax.imageio.ImageIO

class InputAndPhotoRowsTest : AppTest(), FormCellListener, CheckInPictureAdapter.CheckInPictureCellListener {
    /**
     * JUnit creates a new instance for each test, so each test starts with an empty log.
     */
    private val log = mutableListOf<String>()

    override fun onImageClicked(cell: UserInputCell) { log += "calc" }
    override fun onKeyboardNextClicked(position: Int, cell: UserInputCell) { log += "next $position" }
    override fun onItemClick(text: String, cell: UserInputCell, position: Int) { log += "tap $text $position" }
    override fun onItemClick(key: String, cell: PhotoDataWrapCell, position: Int) { log += "open '$key' $position" }
    /**
     * Logs whether the tile still had a picture when its delete button was tapped.
     */
    override fun onImageDeleteClicked(cell: PhotoDataWrapCell, position: Int) { log += "delete ${cell.wrap.photoData.imageData != null}" }

    /**
     * Runs the main-looper tasks that fall due within the next 20 ms of Robolectric's clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    /**
     * Each test hosts two rows, so these are positions 0 and 1; the !! fails the test if a row was
     * not laid out.
     */
    private fun rows(list: RecyclerView) = (0..1).map { list.findViewHolderForAdapterPosition(it)!! }

    private fun tap(vararg views: View) = views.forEach { it.performClick() }

    /**
     * Gives one digit per view; for example, "1100" means the first two views are shown and the
     * last two are not.
     */
    private fun shown(vararg views: View) = views.joinToString("") { if (it.isShown) "1" else "0" }

    private fun star(text: CharSequence) = (text as Spanned).let { "$it@" + it.getSpanStart(it.getSpans(0, 9, ForegroundColorSpan::class.java)[0]) }

    /**
     * Writes a 4 by 6 PNG to a temporary file and returns its path, so a photo row has a real
     * picture to load.
     */
    private fun picture() = File.createTempFile("pic", ".png").apply { deleteOnExit(); ImageIO.write(BufferedImage(4, 6, 1), "png", this) }.path

    @Test
    fun formRow() {
        // A required row with a calculate button; the assertion expects the button on this row
        // only.
        val fat = UserInputCell("Fat", "20", "0", "%", null, isOptional = false, firestoreKey = "body_fat", isCalculateValueButtonVisible = true)
        val list = hostRows(CellFormInputDelegate(this), listOf(fat, UserInputCell("Name", "", "", "", null, etEnabled = false)))
        val (row, off) = rows(list).map { (it as CellFormInputDelegate.CellFormInputViewHolder).binding }
        with(row) {
            assertEquals("Fat *@4 0 % 10", "${star(tvKeyName.text)} ${etValueText.hint} ${tvConcatText.text} ${shown(ivValueButton, off.ivValueButton)}")
            // The ".5" is kept but the "55" is refused, as the expected value of 20.5 shows.
            etValueText.text!!.append(".5").append("55")
            // Pressing Enter gives "next 0", the first line of the log.
            etValueText.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
            // Tapping the field logs its text and position, and tapping the button logs "calc".
            tap(etValueText, ivValueButton)
            // A MyPayload rebind changes the units text to "in".
            list.adapter!!.onBindViewHolder(rows(list)[0], 0, mutableListOf(MyPayload("in")))
            assertEquals("[next 0, tap 20.5 0, calc] 20.5 in", "$log ${fat.value} ${tvConcatText.text}")
            // A row that showed an error, bound again without one, gets its default colours back.
            listOf(true, false).forEach { fat.showError = it; list.adapter!!.onBindViewHolder(rows(list)[0], 0) }
            assertEquals(listOf(R.color.bottom_view_color, R.color.hint_default_color).map { getColor(list.context, it) },
                listOf((separatorView.background as ColorDrawable).color, etValueText.currentHintTextColor))
        }
    }

    @Test
    fun profileRow() {
        // The assertion expects "1234" and the final "55" to be refused and the letter to be
        // dropped from "7a2,5", leaving "72,5".
        val weight = UserInputCell("Weight", "0", "0", "kg", null, numberBeforeDecimals = 3,
            textInputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
        // Logs the text, key and position of each tap.
        val list = hostRows(UserProfileInputDelegate { text, cell, pos -> log += "$text ${cell.key} $pos" },
            listOf(weight, UserInputCell("Born", "1 May", "", "", null, firestoreKey = UserProfileTagKeys.DOB.value)))
        val (row, dob) = rows(list).map { it as UserProfileInputDelegate.CardAdapterViewHolder }
        // The weight row's bottom line is red before any input.
        assertEquals(getColor(list.context, R.color.colorRed), (row.binding.bottomView.background as ColorDrawable).color)
        row.binding.etValueText.text!!.append("1234").append("7a2,5").append("55")
        // Tapping both the date field and its row logs the same call twice.
        tap(dob.binding.etValueText, dob.itemView)
        assertEquals("72,5 [1 May Born 1, 1 May Born 1]", "${weight.value} $log")
    }

    @Test
    fun bodyFatFields() {
        val vm = GlobalContext.get().get<BodyFatCalculatorViewModel>()
        // Zips the SUBTYPES in order (HEIGHT, WAIST, NECK, HIPS) with data; with fewer values, the
        // later subtypes are left out of the map.
        fun fields(gender: String?, vararg data: Double) = vm.getFields(gender, HashMap(SUBTYPES.entries.zip(data.toList()).toMap()))
            .also { idle() }.value!!.joinToString {
                // Turns each cell into a short token: the spinner's key, the value with its units,
                // feet and inches, or the button's title.
                when (it) {
                    is UserInputCellSpinner -> it.key
                    is UserInputCell -> it.value + it.units
                    is HeightSpinnerCell -> "${it.heightFt}'${it.heightInch}"
                    else -> (it as BaseButtonCell).title
                }
            }
        // The values are imperial here: 180 cm is 70.87 in (5'11), 80.5 cm is 31.69 in and 35.56
        // cm is 14 in. "Male" gives no spinner and no hips field.
        assertEquals("5'11, 31.69in, 14in, Calculate", fields("Male", 180.0, 80.5, 35.56, 95.0))
        // With no data, the height shows 5'5 and the length fields show only "in".
        assertEquals("Gender, 5'5, in, in, Calculate", fields(null))
        // Changes the default locale for the rest of the test; GB comes last, so the fields after
        // this are metric.
        assertEquals("imperial, imperial, metric", listOf("LR", "MM", "GB").joinToString { Locale.setDefault(Locale("", it)); localUnitSystem("") })
        // For "female" the expected order is height, waist, hips, neck, along with the gender
        // spinner.
        assertEquals("Gender, 180cm, 80.50cm, 95cm, 35.56cm, Calculate", fields("female", 180.0, 80.5, 35.56, 95.0))
        // The assertion expects a null hip to be stored as "", and these three keys to be the only
        // preferences.
        vm.bodyFatDataInPreference(80.5, null, 38.0)
        assertEquals(mapOf("waist_value" to "80.5", "hip_value" to "", "neck_value" to "38.0"),
            GlobalContext.get().get<android.content.SharedPreferences>().all)
    }

    @Test
    fun photoTile() {
        // Two photo cells: the first without a picture and the second with one.
        val list = hostRows(PhotoDelegate({ log += "open $it" }, { log += "delete $it" }),
            listOf(null, picture()).map { PhotoCell(PhotoDataModel(it, R.string.photo_add_text, true)) })
        val (empty, full) = rows(list).map { PhotoDelegateBinding.bind(it.itemView) }
        fun PhotoDelegateBinding.state() = shown(ivIcon, tvCamera, ivPhoto, ivDelete)
        // Two taps on the empty icon log a single "open 0".
        tap(empty.ivIcon, empty.ivIcon, full.cvPhoto, full.ivDelete)
        // The empty tile shows its icon and camera label; the full tile shows its photo and delete
        // button.
        assertEquals("Add photo * 1100 0011 [open 0, open 1, delete 1]", "${empty.tvCamera.text} ${empty.state()} ${full.state()} $log")
    }

    /**
     * Reuses hostRows to get a RecyclerView that is laid out, then swaps in check-in tiles: a
     * required front tile without a picture and an optional side tile with one.
     */
    private fun tiles(editable: Boolean) = hostRows(PhotoDelegate({}, {}), emptyList()).let { list ->
        list.adapter = CheckInPictureAdapter(200, this, editable).apply {
            items = listOf(null, picture()).map {
                PhotoDataWrapCell(PhotoDataWrap(CheckInImageType.entries[if (it == null) 0 else 2], "4", 1.5f, it != null, PhotoData(it)))
            }
        }
        // Lets the posted work run before the rows are read.
        idle()
        rows(list).map { LayoutCheckinDetailPictureBinding.bind(it.itemView) }
    }

    private fun LayoutCheckinDetailPictureBinding.state() = shown(ivPlaceholder, ivProgress, ivDelete)

    @Test
    fun checkInTiles() {
        // The placeholder's height is its width of 200 times aspect 1.5, which gives 300; only the
        // required front tile has a star, at index 6.
        val (front, side) = tiles(true)
        assertEquals("200x300 Front *@6 Side 100 011", "${front.ivPlaceholder.width}x${front.ivPlaceholder.height} " +
            "${star(front.tvDescription.text)} ${side.tvDescription.text} ${front.state()} ${side.state()}")
        // The picture loads asynchronously, so this checks up to 200 times, sleeping 20 ms and
        // idling each time, until the side image has a drawable.
        repeat(200) { if (side.ivProgress.drawable == null) Thread.sleep(20).also { idle() } }
        assertNotNull(side.ivProgress.drawable)
        // The editable front tile opens with key "" at 0, and the side tile with "side_4" at 1.
        // Delete logs true, and after it the side tile opens with "".
        tap(front.ivPlaceholder, side.ivProgress, side.ivDelete, side.ivProgress)
        val (viewFront, viewSide) = tiles(false)
        // In the read-only tiles only the tap on the side picture logs; the front taps and delete
        // log nothing.
        tap(viewFront.ivPlaceholder, viewFront.ivProgress, viewSide.ivDelete, viewSide.ivProgress)
        // "010" means the read-only side tile shows only its picture, with delete hidden.
        assertEquals("[open '' 0, open 'side_4' 1, delete true, open '' 1, open 'side_4' 1] 010", "$log ${viewSide.state()}")
    }
}
