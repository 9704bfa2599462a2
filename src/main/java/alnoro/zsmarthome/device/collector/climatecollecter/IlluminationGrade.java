/*
 * Grades from IlluminationEle.getLightGrade, strongest first; NULL when the reading fits no band.
 */
package alnoro.zsmarthome.device.collector.climatecollecter;

public enum IlluminationGrade {
    STRONGEST, STRONGER, STRONG, MIDDLE, WEAK, WEAKER, WEAKEST, NULL
}
