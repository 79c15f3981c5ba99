/*
 * Two Material buttons sized down to a compact 34dp minimum for a pack's controls: one fires an
 * edit callback, the other anchors a context dropdown menu. Both keep no state of their own. The
 * caller owns whether the menu is open and must flip contextMenuOpen in response to
 * contextMenuTapped, contextMenuDismissed and contextMenuOptionTapped. Menu rows come from
 * ListContextMenuOptions, which also decides per option whether the row is enabled.
 */
package com.dalvavel.concepts.objects.compose.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dalvavel.concepts.common.compose.composeOverlayColors
import com.dalvavel.concepts.objects.R
import com.dalvavel.concepts.objects.model.list.ListContextMenuOption
import com.dalvavel.concepts.objects.model.list.ListContextMenuOptions
import com.dalvavel.concepts.view.extensions.OverlayColors

/**
 * A button that opens a dropdown menu with the pack's context options.
 *
 * Disabled options are shown at half opacity.
 */
@Suppress("DEPRECATION")
@Composable
fun PackContextButton(
   contextMenuTapped: () -> Unit,
   contextMenuDismissed: () -> Unit,
   contextMenuOptionTapped: (ListContextMenuOption) -> Unit,
   contextMenuOpen: Boolean,
   contextMenuOptions: ListContextMenuOptions,
   colors: OverlayColors,
   buttonForegroundColor: Color,
   modifier: Modifier = Modifier,
) {

   // Turning off minimum interactive enforcement stops Material from padding the button out to its
   // standard touch-target size, so the 34dp minimum below sets the real size.
   CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {

      // The button grows with its content but never shrinks below 34x34dp. With 10dp horizontal
      // and 8dp vertical padding, the final size depends on the icon's intrinsic size.
      Button(
         onClick = { contextMenuTapped() },
         modifier = modifier
            .padding(0.dp)
            .wrapContentWidth()
            .wrapContentHeight()
            .defaultMinSize(minWidth = 34.dp, minHeight = 34.dp),
         colors = ButtonDefaults.buttonColors(
            backgroundColor = Color(colors.secondary),
         ),
         contentPadding = PaddingValues(10.dp, 8.dp)) {

         Icon(
            painterResource(R.drawable.pack_context_menu_button),
            contentDescription = stringResource(R.string.more_options),
            tint = buttonForegroundColor
         )

         // Declared inside the button's content so the menu anchors to the button. Its visibility
         // follows contextMenuOpen alone, so tapping outside only reports contextMenuDismissed and
         // the menu stays shown until the caller passes false.
         DropdownMenu(
            expanded = contextMenuOpen,
            onDismissRequest = { contextMenuDismissed() },
            modifier = Modifier
               .background(Color(colors.background)),
         ) {

            // Every entry gets a row in entries order, including disabled ones. enabled is queried
            // per option on each recomposition.
            contextMenuOptions.entries.forEach { option ->
               val isOptionEnabled = contextMenuOptions.enabled(option)

               // A disabled option is both dimmed to half opacity and given enabled = false, so
               // taps on it never reach contextMenuOptionTapped. Selecting an enabled option does
               // not close the menu here.
               DropdownMenuItem(
                  onClick = { contextMenuOptionTapped(option) },
                  modifier = Modifier
                     .alpha(
                        if (isOptionEnabled) 1f
                        else 0.5f
                     ),
                  enabled = isOptionEnabled,
                  contentPadding = PaddingValues(start = 10.dp, end = 20.dp)
               ) {
                  // The enabled flag is passed on as well, so the row content can style itself to
                  // match.
                  ObjectPackAction(
                     colors,
                     option.iconResId,
                     option.isWarning,
                     option.stringResId,
                     isOptionEnabled
                  )
               }
            }
         }
      }
   }
}

/**
 * A button showing the edit-pack icon that calls [editTapped] when pressed.
 */
@Suppress("DEPRECATION")
@Composable
fun EditPackButton(
   editTapped: () -> Unit,
   colors: OverlayColors,
   buttonForegroundColor: Color,
   modifier: Modifier = Modifier,
) {

   CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
      // Zero content padding, unlike the context button's 10x8dp, leaves the 34dp minimum or the
      // icon's own size to decide the button's bounds.
      Button(
         onClick = { editTapped() },
         modifier = modifier
            .padding(0.dp)
            .wrapContentWidth()
            .wrapContentHeight()
            .defaultMinSize(minWidth = 34.dp, minHeight = 34.dp),
         colors = ButtonDefaults.buttonColors(
            backgroundColor = Color(colors.secondary),
         ),
         contentPadding = PaddingValues(0.dp)) {

         Icon(
            painterResource(R.drawable.edit_pack),
            contentDescription = null,
            tint = buttonForegroundColor
         )
      }
   }
}

@Preview(
   group = "Component"
)
@Composable
fun PreviewButtons() {
   // Both buttons share one colour set, and the icon tint comes from its foreground value, as a
   // real caller would pass it.
   val colors = composeOverlayColors()

   Column(
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
   ) {
      EditPackButton(
         editTapped = { },
         colors = colors,
         buttonForegroundColor = Color(colors.foreground)
      )
      // Opening the menu and passing every ListContextMenuOption to both constructor arguments
      // makes the preview render the expanded menu with all rows.
      PackContextButton(
         contextMenuTapped = { },
         contextMenuDismissed = { },
         contextMenuOptionTapped = { },
         contextMenuOpen = true,
         contextMenuOptions = ListContextMenuOptions(
            ListContextMenuOption.entries,
            ListContextMenuOption.entries.toSet()
         ),
         colors = colors,
         buttonForegroundColor = Color(colors.foreground)
      )
   }
}
