/*
 * Seeds UserRating's preferences so the prompt's conditions hold, then closes the drawing with
 * back. It answers two AlertDialogs in turn: the first one's positive button leads to a second,
 * whose positive button is the review button. The preferences are written after the drawing is
 * open and before back is pressed, because the prompt comes when the drawing is closed.
 */
package com.dalvavel.concepts.dialog

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.dalvavel.concepts.CanvasLaunch
import com.dalvavel.concepts.R
import com.dalvavel.concepts.common.UserRating
import com.dalvavel.concepts.gallery.tapCentre
import com.dalvavel.concepts.plusDays
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The review prompt the gallery shows when a user of some days closes a drawing they drew in for a while. */
@RunWith(RobolectricTestRunner::class)
class UserRatingPromptTest {

    @Test
    fun aDrawingClosedAfterFifteenMinutesAsksWhetherTheUserEnjoysTheAppThenForAReview() {
        val launch = CanvasLaunch()
        val prefs = launch.screen.fragment.userRating.prefs()
        launch.newDrawing()
        // Five uses over ten days, and this drawing opened twenty minutes ago.
        prefs.edit().putString(UserRating.KEY_INSTALL_DATE, UserRating.dateFormat.format(Date().plusDays(-10)))
            .putInt(UserRating.KEY_APP_USAGES, 5)
            .putString(UserRating.KEY_DRAWING_OPENED_DATE, SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Date(System.currentTimeMillis() - 20 * 60_000)))
            .commit()
        launch.main.onBackPressed()
        launch.screen.awaitGallery()

        // The prompt can come after the gallery is back, so the looper runs until an AlertDialog
        // shows.
        launch.await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val enjoying = ShadowDialog.getLatestDialog() as AlertDialog
        launch.awaitSlidIn { enjoying.getButton(DialogInterface.BUTTON_POSITIVE) }.tapCentre()
        // The first dialog can stay the latest for a while, so the test waits until a different
        // dialog is latest and showing.
        launch.await { ShadowDialog.getLatestDialog() !== enjoying && ShadowDialog.getLatestDialog()?.isShowing == true }
        val review = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(launch.main.getString(R.string.review_prompt_positive), review.getButton(DialogInterface.BUTTON_POSITIVE).text)
        launch.awaitSlidIn { review.getButton(DialogInterface.BUTTON_POSITIVE) }.tapCentre()
        // Runs the tap's queued work so the preference is written before it is read.
        launch.screen.idle()
        // Asked once: the review prompt is off for good.
        assertTrue(prefs.getBoolean(UserRating.KEY_DISABLE_PROMPT, false))
    }
}
