/*
 * Checks the day and night drawables DualIconBuilder picks, both from a mode and a state and from
 * each special case. With state 0 the mode picks the icon. With another known state the state
 * picks it, whatever mode is passed. A pair of -1 stands for no icon, as for mode 3 with state 0
 * or for state 9.
 */
package com.welnevik.comobity.domain;

import com.welnevik.comobity.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class DualIconBuilderTest {

    /**
     * The day resource comes from getResource(false) and the night one from getResource(true); the
     * two differ in every case, so a swapped flag fails.
     */
    private static void assertIcon(int day, int night, DualIcon icon) {
        assertEquals(day, icon.getResource(false));
        assertEquals(night, icon.getResource(true));
    }

    @Test
    public void stateZeroShowsTheModeAndOtherStatesIgnoreIt() {
        assertIcon(R.drawable.ic_triangulo_4, R.drawable.ic_triangulo_3, DualIconBuilder.buildDualIcon(0, 0));
        assertIcon(R.drawable.ic_bici_roja_negro, R.drawable.ic_bici_roja, DualIconBuilder.buildDualIcon(1, 0));
        assertIcon(R.drawable.ic_persona_andando_roja_negro, R.drawable.ic_persona_andando_roja, DualIconBuilder.buildDualIcon(2, 0));
        assertIcon(-1, -1, DualIconBuilder.buildDualIcon(3, 0));

        // Each row pairs a different mode with a nonzero state, and the expected icons belong to
        // the state rather than the mode.
        assertIcon(R.drawable.ic_grupo_bicis_negro, R.drawable.ic_grupo_bicis, DualIconBuilder.buildDualIcon(2, 2));
        assertIcon(R.drawable.ic_grupo_personas_negro, R.drawable.ic_grupo_personas, DualIconBuilder.buildDualIcon(0, 3));
        // For states 8 and 203 the plain-named drawable is the day icon, the reverse of the rows
        // above, where the _negro one is day.
        assertIcon(R.drawable.ic_kamikace, R.drawable.ic_kamikace_noche, DualIconBuilder.buildDualIcon(1, 8));
        assertIcon(R.drawable.ic_policia, R.drawable.ic_policia_night, DualIconBuilder.buildDualIcon(0, 203));
        // State 9 has no icon even with mode 0, so an unknown state does not fall back to the
        // mode's icon.
        assertIcon(-1, -1, DualIconBuilder.buildDualIcon(0, 9));
    }

    @Test
    public void eachErrorHasItsOwnIcon() {
        // Each special case gets its own pair, with no mode or state involved.
        assertIcon(R.drawable.ic_sin_cobertura_gps_negro, R.drawable.ic_sin_cobertura_gps,
                DualIconBuilder.buildDualIcon(DualIconBuilder.SpecialCase.GPS_LOST));
        assertIcon(R.drawable.ic_sin_conexion_servidor_negro, R.drawable.ic_sin_conexion_servidor,
                DualIconBuilder.buildDualIcon(DualIconBuilder.SpecialCase.ERROR_CONNECTION));
        assertIcon(R.drawable.ic_sin_conexion_datos_negro, R.drawable.ic_sin_conexion_datos,
                DualIconBuilder.buildDualIcon(DualIconBuilder.SpecialCase.NONE_CONNECTIVITY));
        assertIcon(R.drawable.ic_luces_cruce_negro, R.drawable.ic_luces_cruce,
                DualIconBuilder.buildDualIcon(DualIconBuilder.SpecialCase.TURN_ON_LIGHTS));
    }
}
