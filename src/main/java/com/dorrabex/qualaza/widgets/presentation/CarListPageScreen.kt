/*
 * Shows a dark-themed, scrollable list of vehicles from which the user picks one.
 * CarListPageScreenRoot gets a view model through Koin, collects its state and hands each snapshot
 * to CarListPage. CarListPage draws a nav bar with a close icon, a heading, and then either three
 * shimmer placeholders while loading or one CarItem card per vehicle that has a VIN. Tapping a
 * card sends its VIN up through onCarSelected, and the close icon calls onClose.
 */
package com.dorrabex.qualaza.widgets.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.presentation.shimmer.LamboShimmerMedium
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.extensions.clickableRippleEffects
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import java.util.Locale
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun CarListPageScreenRoot(
    model: CarListPageViewModel = koinViewModel(),
    onClose: () -> Unit,
    onCarSelected: (vin: String) -> Unit
) {
    // collectAsState turns the view model's state stream into Compose state, so each new emission
    // recomposes CarListPage with the latest snapshot.
    val state by model.state.collectAsState()
    CarListPage(
        state,
        onClose,
        onCarSelected
    )
}

@Composable
fun CarListPage(
    state: CarListPageUiState,
    onClose: () -> Unit,
    onCarSelected: (vin: String) -> Unit
) {
    // The background is applied before the scaffold's inner padding, so the dark colour fills the
    // whole screen while the content is inset.
    Scaffold { innerPadding ->
        Column(
            Modifier
                .fillMaxSize()
                .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11)
                .padding(innerPadding)
                .padding(top = Tokens.paddings.p1)
        ) {
            LamboNavBar {
                startItems {
                    closeIcon {
                        onClose()
                    }
                }
            }

            Column(
                Modifier
                    .padding(Tokens.paddings.p3)
                    .verticalScroll(rememberScrollState())
            ) {
                // Locale.ROOT makes the uppercase result independent of the device locale.
                Text(
                    text = "Select your car for the widget".uppercase(Locale.ROOT),
                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).global.brand1,
                    style = Tokens.typography.h3
                )

                SpacerP3()

                // While loading, three placeholder cards are drawn. Their empty strings, null
                // image and no-op click handler are never used, because CarItem shows only a
                // shimmer when isLoading is true.
                if (state.isLoading) {
                    repeat(3) {
                        CarItem(isLoading = true, carImage = null, carName = "", carVin = "", carBuyDate = "") {}
                        SpacerP2()
                    }
                } else {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(
                            Tokens.paddings.p2
                        ),
                    ) {
                        // Vehicles whose vin is null or empty are dropped, so every card has a
                        // non-empty VIN to report. For example, three vehicles with one vin of ""
                        // give two cards. The fallbacks to "" only satisfy the non-null
                        // parameters, and missing names or years show as blank text.
                        state.vehicles.filter { !it.vin.isNullOrEmpty() }.forEach { vehicle ->
                            CarItem(
                                isLoading = false,
                                carImage = vehicle.lateralCarImage,
                                carName = vehicle.modelTypeName ?: "",
                                carVin = vehicle.vin ?: "",
                                carBuyDate = vehicle.modelYear ?: "",
                            ) { onCarSelected(it) }
                        }
                    }
                }

            }
        }
    }
}

@Composable
fun CarItem(
    isLoading: Boolean = false,
    carImage: String?,
    carName: String,
    carVin: String,
    carBuyDate: String,
    onCarSelected: (vin: String) -> Unit,
) {
    // In the loading branch there is no Row and no click handler, so a placeholder can't trigger
    // onCarSelected.
    if (isLoading) LamboShimmerMedium()
    else Row(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(Tokens.borders.radius3))
            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base8)
            .clickableRippleEffects { onCarSelected(carVin) }
            .padding(Tokens.paddings.p2),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = if (LocalInspectionMode.current) painterResource(R.drawable.ic_demo_side_car) else rememberAsyncImagePainter(
                carImage
            ),
            contentDescription = "Car Image",
            modifier = Modifier.size(64.dp)
        )
        SpacerP2()

        // Weight 1f gives the text column all of the row width left after the 64 dp image and the
        // spacer.
        Column(
            Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p1)
        ) {
            Text(
                text = carName,
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base1,
                style = Tokens.typography.h6
            )
            Text(
                text = carVin,
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base1,
                style = Tokens.typography.body3.regular
            )
            // carBuyDate receives the vehicle's modelYear from CarListPage.
            Text(
                text = carBuyDate,
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base1,
                style = Tokens.typography.body3.regular
            )
        }
    }
}

@Preview
@Composable
fun CarListPagePreview() {
    // The preview uses the loading state, so it shows only the heading, the nav bar and the three
    // shimmer placeholders.
    CarListPage(
        state = CarListPageUiState(isLoading = true),
        onClose = {},
        onCarSelected = {}
    )
}
