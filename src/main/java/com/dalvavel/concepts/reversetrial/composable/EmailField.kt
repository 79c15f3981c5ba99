/*
 * Renders an outlined single-line text field for e-mail input whose look comes entirely from
 * StoreColors and errorColor. The caller owns everything stateful: the text, whether it is
 * editable, the FocusRequester used to focus it and the FocusManager used to drop focus. The
 * keyboard type is always Email; only the action key varies with imeAction.
 */
package com.dalvavel.concepts.reversetrial.composable

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalvavel.concepts.view.extensions.StoreColors

/**
 * One-line e-mail entry. The value always comes from emailState, so onChange must feed typed text
 * back into it. The label shows while the field is empty; the IME action clears focus.
 */
@Composable
fun EmailField(
    emailState: String,
    @StringRes labelResource: Int,
    imeAction: ImeAction,
    onChange: (String) -> Unit,
    colors: StoreColors,
    editEnabled: Boolean,
    fr: FocusRequester,
    fm: FocusManager,
    errorColor: Int,
    modifier: Modifier = Modifier
) {
    // Border color comes only from errorColor, so the caller switches between the normal and error
    // look by the int it passes. Border and background share the 4dp shape so their corners match.
    Box(
        modifier = modifier
            .wrapContentHeight()
            .border(1.dp, Color(errorColor), RoundedCornerShape(4.dp))
            .background(Color(colors.secondary), RoundedCornerShape(4.dp))
    ) {
        // Whatever imeAction is passed, pressing the action key runs onAny and clears focus rather
        // than moving to another field. fr lets the caller request focus on this field, and
        // editEnabled false blocks typing.
        BasicTextField(
            value = emailState,
            onValueChange = onChange,
            enabled = editEnabled,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 10.dp)
                .focusRequester(fr),
            textStyle = TextStyle(color = Color(colors.foreground), fontSize = 16.sp),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = imeAction),
            keyboardActions = KeyboardActions(onAny = { fm.clearFocus() }),
            singleLine = true,
            decorationBox = { innerTextField ->
                if (emailState.isEmpty()) {
                    // The check is on the raw string, so a single space already hides the label.
                    Text(
                        text = stringResource(labelResource),
                        color = Color(colors.subdued),
                        fontSize = 16.sp
                    )
                }
                innerTextField()
            },
            cursorBrush = SolidColor(Color(colors.foreground))
        )
    }
}
