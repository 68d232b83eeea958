/*
 * Maps an incidence state and session mode, or a SpecialCase, to a DualIcon holding a day and a
 * night drawable id. The public int overload switches on the incidence state and hands NORMAL to
 * the private mode-only overload, which tests VEHICLE, BIKE and PEDESTRIAN in turn; every other
 * listed state gets a fixed pair. The SpecialCase overload switches on the enum the same way. No
 * state is kept: each call builds a new DualIcon, and the first constructor argument is always the
 * day id.
 */
package com.welnevik.comobity.domain;

import com.welnevik.comobity.R;
import com.welnevik.comobity.domain.constants.IncidenceState;
import com.welnevik.comobity.domain.constants.SessionMode;

public class DualIconBuilder {
    /**
     * incidenceState 0 falls back to the icon for the transport mode. Every other state maps to a fixed
     * pair, and the mode is ignored. Codes not listed, such as 9, 10 or 12 to 49, get -1 for both
     * variants. -1 is not a generated drawable id, so callers need to check for it.
     */
    public static DualIcon buildDualIcon(int mode, int incidenceState) {
        // Every branch below, default included, assigns this exactly once before break, so it is
        // definitely assigned at the return without an initial value.
        DualIcon dualIcon;

        switch (incidenceState) {
            // This is the only case where mode matters. buildDualIcon(BIKE, NORMAL) goes to the
            // private overload and yields the ic_bici_roja pair, while buildDualIcon(BIKE,
            // INCIDENCE) yields ic_triangulo_4 and ic_triangulo_3 whatever the mode.
            case IncidenceState.NORMAL: dualIcon = buildDualIcon(mode); break;
            // This is the same pair the private overload gives VEHICLE, so a vehicle in NORMAL
            // state and any mode in INCIDENCE state show identical icons.
            case IncidenceState.INCIDENCE: dualIcon = new DualIcon(R.drawable.ic_triangulo_4, R.drawable.ic_triangulo_3); break;
            // In this case and the five after it, the day id is the one ending in _negro and the
            // night id has no suffix; getResource depends on that argument order.
            case IncidenceState.INCIDENCE_CYCLIST_GROUP: dualIcon = new DualIcon(R.drawable.ic_grupo_bicis_negro, R.drawable.ic_grupo_bicis); break;
            case IncidenceState.INCIDENCE_PEDESTRIAN_GROUP: dualIcon = new DualIcon(R.drawable.ic_grupo_personas_negro, R.drawable.ic_grupo_personas); break;
            case IncidenceState.INCIDENCE_RETENTION: dualIcon = new DualIcon(R.drawable.ic_retencion_negro, R.drawable.ic_retencion); break;
            case IncidenceState.INCIDENCE_METEO: dualIcon = new DualIcon(R.drawable.ic_meteorologia_negro, R.drawable.ic_meteorologia); break;
            case IncidenceState.INCIDENCE_BUILDING_SITE: dualIcon = new DualIcon(R.drawable.ic_obras_negro, R.drawable.ic_obras); break;
            case IncidenceState.INCIDENCE_TEMPORAL: dualIcon = new DualIcon(R.drawable.ic_incidencias_temporales_negro, R.drawable.ic_incidencias_temporales); break;
            // From here on the pattern flips: the day id has no suffix and the night id ends in
            // _night, or in _noche for this case only. Swapping the two arguments in any case
            // would show the wrong variant in night mode.
            case IncidenceState.VEHICLE_OPPOSITE_DIRECTION: dualIcon = new DualIcon(R.drawable.ic_kamikace, R.drawable.ic_kamikace_noche); break;
            case IncidenceState.INCIDENCE_BUS: dualIcon = new DualIcon(R.drawable.ic_autobus, R.drawable.ic_autobus_night); break;
            case IncidenceState.INCIDENCE_FARMING_VEHICLE: dualIcon = new DualIcon(R.drawable.ic_vehiculo_agricola, R.drawable.ic_vehiculo_agricola_night); break;
            case IncidenceState.INCIDENCE_SPECIAL_VEHICLE: dualIcon = new DualIcon(R.drawable.ic_transporte_especial, R.drawable.ic_transporte_especial_night); break;
            case IncidenceState.INCIDENCE_DANGEROUS_GOODS_VEHICLE: dualIcon = new DualIcon(R.drawable.ic_mercancias_peligrosas, R.drawable.ic_mercancias_peligrosas_night); break;
            case IncidenceState.INCIDENCE_MOTORCYCLE: dualIcon = new DualIcon(R.drawable.ic_moto, R.drawable.ic_moto_night); break;
            case IncidenceState.INCIDENCE_CONVOY: dualIcon = new DualIcon(R.drawable.ic_convoy, R.drawable.ic_convoy_night); break;
            case IncidenceState.EMERGENCY_SERVICE: dualIcon = new DualIcon(R.drawable.ic_servicio_emergencia, R.drawable.ic_servicio_emergencia_night); break;
            case IncidenceState.FIRE_SERVICE: dualIcon = new DualIcon(R.drawable.ic_servicio_extincion_incendios, R.drawable.ic_servicio_extincion_incendios_night); break;
            case IncidenceState.CIVIL_PROTECTION: dualIcon = new DualIcon(R.drawable.ic_proteccion_civil, R.drawable.ic_proteccion_civil_night); break;
            case IncidenceState.POLICE: dualIcon = new DualIcon(R.drawable.ic_policia, R.drawable.ic_policia_night); break;
            case IncidenceState.CIVIL_GUARD: dualIcon = new DualIcon(R.drawable.ic_guardia_civil, R.drawable.ic_guardia_civil_night); break;
            case IncidenceState.ROADSIDE_ASSISTANCE: dualIcon = new DualIcon(R.drawable.ic_auxilio, R.drawable.ic_auxilio_night); break;
            case IncidenceState.ROAD_MAINTENANCE: dualIcon = new DualIcon(R.drawable.ic_mantenimiento_carretera, R.drawable.ic_mantenimiento_carretera_night); break;
            case IncidenceState.ACCIDENT_STRETCH: dualIcon = new DualIcon(R.drawable.ic_tramo_concentracion_accidentes, R.drawable.ic_tramo_concentracion_accidentes_night); break;
            case IncidenceState.STRETCH_CYCLIST: dualIcon = new DualIcon(R.drawable.ic_tramo_seguro_ciclistas, R.drawable.ic_tramo_seguro_ciclistas_night); break;
            case IncidenceState.STRETCH_FOG: dualIcon = new DualIcon(R.drawable.ic_niebla, R.drawable.ic_niebla_night); break;
            case IncidenceState.STRETCH_SLIDING_FLOOR: dualIcon = new DualIcon(R.drawable.ic_suelo_deslizante, R.drawable.ic_suelo_deslizante_night); break;
            case IncidenceState.ZONE_DISENGAGING: dualIcon = new DualIcon(R.drawable.ic_zona_desprendimiento, R.drawable.ic_zona_desprendimiento_night); break;
            case IncidenceState.LEVEL_CROSSING: dualIcon = new DualIcon(R.drawable.ic_paso_a_nivel, R.drawable.ic_paso_a_nivel_night); break;
            case IncidenceState.CONTAMINATION_ALERT: dualIcon = new DualIcon(R.drawable.ic_alerta_contaminacion, R.drawable.ic_alerta_contaminacion_night); break;
            // Any state matching no label ends here. Since both ids are -1, getResource returns -1
            // whether night mode is on or off.
            default: dualIcon = new DualIcon(-1, -1); break;
        }
        return dualIcon;
    }

    /**
     * Switching on a null specialCase throws NullPointerException before any branch runs. Unlike
     * the int overloads, this one never yields -1, because its default branch builds a real pair.
     */
    public static DualIcon buildDualIcon(SpecialCase specialCase) {
        DualIcon dualIcon;

        switch (specialCase) {
            case GPS_LOST: dualIcon = new DualIcon(R.drawable.ic_sin_cobertura_gps_negro, R.drawable.ic_sin_cobertura_gps); break;
            case ERROR_CONNECTION: dualIcon = new DualIcon(R.drawable.ic_sin_conexion_servidor_negro, R.drawable.ic_sin_conexion_servidor); break;
            case TURN_ON_LIGHTS: dualIcon = new DualIcon(R.drawable.ic_luces_cruce_negro, R.drawable.ic_luces_cruce); break;
            // NONE_CONNECTIVITY has no label of its own and lands here, as would any enum constant
            // lacking a case.
            default: dualIcon = new DualIcon(R.drawable.ic_sin_conexion_datos_negro, R.drawable.ic_sin_conexion_datos); break;
        }

        return dualIcon;
    }
    
    /**
     * Private overload reached only through incidenceState 0. It is told apart from the public overload
     * by its single int argument. Only modes 0, 1 and 2 are known; others give -1 for both
     * variants.
     */
    private static DualIcon buildDualIcon(int mode) {
        DualIcon dualIcon;

        if (mode == SessionMode.VEHICLE) {
            dualIcon = new DualIcon(R.drawable.ic_triangulo_4, R.drawable.ic_triangulo_3);
        } else if (mode == SessionMode.BIKE) {
            dualIcon = new DualIcon(R.drawable.ic_bici_roja_negro, R.drawable.ic_bici_roja);
        } else if (mode == SessionMode.PEDESTRIAN) {
            dualIcon = new DualIcon(R.drawable.ic_persona_andando_roja_negro, R.drawable.ic_persona_andando_roja);
        } else {
            // Reached for any other mode, so a NORMAL state with an unknown mode gives the same -1
            // pair as an unlisted incidence state.
            dualIcon = new DualIcon(-1, -1);
        }

        return dualIcon;
    }

    /**
     * Status conditions with no incidence state or mode attached; buildDualIcon(SpecialCase) turns
     * each into a day and night pair.
     */
    public enum SpecialCase {
        NONE_CONNECTIVITY,
        GPS_LOST,
        ERROR_CONNECTION,
        TURN_ON_LIGHTS
    }
}
