/*
 * Holds one parsed mask entry as plain text. Every field is a String written through its setter
 * and read back through its getter, with no parsing, defaults or checks in between. Numbers such
 * as blur values and opacities therefore reach callers in their JSON text form, and a field whose
 * setter never ran stays null. Apart from MaskName, which is public, each field is private, and
 * blend effects come as Status, Opacity and DefaultFile triples.
 */
package com.midetra.labphotoeditor.bean;

/**
 * One entry of the "Masks" array of an effect's def.json: the mask file name and, per effect
 * block, its Status ("ON" switches it on), its value or opacity and its overlay file name. A
 * block missing from the JSON leaves its fields null.
 */
public class PosterizeBeans {

    /**
     * Public and also given a setter, so it can be read directly; both routes write the same
     * field.
     */
    public String MaskName;
    /**
     * Blur has a status and a numeric value kept as text, such as "5"; turning it into a number is
     * left to the reader.
     */
    private String BlurStatus;
    private String BlurValue;
    /**
     * Pixelation follows the same status and value pair as blur.
     */
    private String PixelationStatus;
    private String PixelationValue;
    /**
     * Sepia, grayscale, monochrome and sketch carry only a status, with no strength value.
     */
    private String SepiaStatus;
    private String GrayscaleStatus;
    private String MonochromeStatus;
    private String SketchStatus;
    /**
     * Posterize pairs its status with a level, again held as text.
     */
    private String PosterizeStatus;
    private String PosterizeValue;
    /**
     * The curve block has a status and a file name but no opacity.
     */
    private String CurveStatus;
    private String CurveDefaultFile;
    /**
     * From here on, each blend mode has three fields: Status, Opacity as text, and DefaultFile
     * naming its overlay. They are set independently, so one can be null while another is filled.
     */
    private String BlendDifferenceStatus;
    private String BlendDifferenceOpacity;
    private String BlendDifferenceDefaultFile;
    private String BlendColorBurnStatus;
    private String BlendColorBurnOpacity;
    private String BlendColorBurnDefaultFile;
    private String BlendDodgeStatus;
    private String BlendDodgeOpacity;
    private String BlendDodgeDefaultFile;
    private String BlendDarkenStatus;
    private String BlendDarkenOpacity;
    private String BlendDarkenDefaultFile;
    private String BlendDisolveStatus;
    private String BlendDisolveOpacity;
    private String BlendDisolveDefaultFile;
    private String BlendExclusionStatus;
    private String BlendExclusionOpacity;
    private String BlendExclusionDefaultFile;
    private String BlendHardLightStatus;
    private String BlendHardLightOpacity;
    private String BlendHardLightDefaultFile;
    private String BlendLightenStatus;
    private String BlendLightenOpacity;
    private String BlendLightenDefaultFile;
    private String BlendAddStatus;
    private String BlendAddOpacity;
    private String BlendAddDefaultFile;
    private String BlendDivideStatus;
    private String BlendDivideOpacity;
    private String BlendDivideDefaultFile;
    private String BlendMultiplyStatus;
    private String BlendMultiplyOpacity;
    private String BlendMultiplyDefaultFile;
    private String BlendOverlayStatus;
    private String BlendOverlayOpacity;
    private String BlendOverlayDefaultFile;
    private String BlendScreenStatus;
    private String BlendScreenOpacity;
    private String BlendScreenDefaultFile;
    private String BlendAlphaStatus;
    private String BlendAlphaOpacity;
    private String BlendAlphaDefaultFile;
    private String BlendColorStatus;
    private String BlendColorOpacity;
    private String BlendColorDefaultFile;
    private String BlendHueStatus;
    private String BlendHueOpacity;
    private String BlendHueDefaultFile;
    private String BlendSaturationStatus;
    private String BlendSaturationOpacity;
    private String BlendSaturationDefaultFile;
    private String BlendLuminosityStatus;
    private String BlendLuminosityOpacity;
    private String BlendLuminosityDefaultFile;
    private String BlendLinearBurnStatus;
    private String BlendLinearBurnOpacity;
    private String BlendLinearBurnDefaultFile;
    private String BlendSoftLightStatus;
    private String BlendSoftLightOpacity;
    private String BlendSoftLightDefaultFile;
    private String BlendSubtractStatus;
    private String BlendSubtractOpacity;
    private String BlendSubtractDefaultFile;

    /**
     * Like every setter here, stores the given reference unchanged. No trimming or case folding
     * happens, so the text keeps its exact JSON form, and passing null clears the field.
     */
    public void setBlurStatus(String blurStatus) {
        this.BlurStatus = blurStatus;
    }

    /**
     * Like every getter here, returns the stored text, or null when the setter never ran, so
     * callers must handle null before comparing or parsing.
     */
    public String getBlurStatus() {
        return BlurStatus;
    }

    /**
     * A value such as "12.5" is stored as that string; parsing and any range limit belong to the
     * code that reads it.
     */
    public void setBlurValue(String blurValue) {
        this.BlurValue = blurValue;
    }

    public String getBlurValue() {
        return BlurValue;
    }

    public void setPixelationStatus(String pixelationStatus) {
        this.PixelationStatus = pixelationStatus;
    }

    public String getPixelationStatus() {
        return PixelationStatus;
    }

    /**
     * Same text-only handling as the blur value.
     */
    public void setPixelationValue(String pixelationValue) {
        this.PixelationValue = pixelationValue;
    }

    public String getPixelationValue() {
        return PixelationValue;
    }

    public void setSepiaStatus(String sepiaStatus) {
        this.SepiaStatus = sepiaStatus;
    }

    public String getSepiaStatus() {
        return SepiaStatus;
    }

    public void setGrayscaleStatus(String grayscaleStatus) {
        this.GrayscaleStatus = grayscaleStatus;
    }

    public String getGrayscaleStatus() {
        return GrayscaleStatus;
    }

    public void setMonochromeStatus(String monochromeStatus) {
        this.MonochromeStatus = monochromeStatus;
    }

    public void setSketchStatus(String sketchStatus) {
        this.SketchStatus = sketchStatus;
    }

    public String getSketchStatus() {
        return SketchStatus;
    }

    /**
     * Writes the public MaskName field, the same one callers can also set directly.
     */
    public void setMaskName(String maskName) {
        this.MaskName = maskName;
    }

    public void setPosterizeStatus(String posterizeStatus) {
        this.PosterizeStatus = posterizeStatus;
    }

    public String getPosterizeStatus() {
        return PosterizeStatus;
    }

    /**
     * The posterize level is kept as text, unparsed.
     */
    public void setPosterizeValue(String posterizeValue) {
        this.PosterizeValue = posterizeValue;
    }

    public String getPosterizeValue() {
        return PosterizeValue;
    }

    public void setCurveStatus(String curveStatus) {
        this.CurveStatus = curveStatus;
    }

    public void setCurveDefaultFile(String curveDefaultFile) {
        this.CurveDefaultFile = curveDefaultFile;
    }

    /**
     * Setting the status alone leaves this block's opacity and file untouched, so they read back
     * null unless their own setters run too.
     */
    public void setBlendDifferenceStatus(String blendDifferenceStatus) {
        this.BlendDifferenceStatus = blendDifferenceStatus;
    }

    public String getBlendDifferenceStatus() {
        return BlendDifferenceStatus;
    }

    /**
     * The opacity is whatever text the JSON held; nothing here fixes its scale or range.
     */
    public void setBlendDifferenceOpacity(String blendDifferenceOpacity) {
        this.BlendDifferenceOpacity = blendDifferenceOpacity;
    }

    /**
     * Returns the raw opacity text, so a caller has to parse it, for example with
     * Float.parseFloat, before use.
     */
    public String getBlendDifferenceOpacity() {
        return BlendDifferenceOpacity;
    }

    /**
     * Only the file name is stored; the file is not opened or checked here.
     */
    public void setBlendDifferenceDefaultFile(String blendDifferenceDefaultFile) {
        this.BlendDifferenceDefaultFile = blendDifferenceDefaultFile;
    }

    public String getBlendDifferenceDefaultFile() {
        return BlendDifferenceDefaultFile;
    }

    /**
     * Color burn block, with the same three independent fields as the difference block.
     */
    public void setBlendColorBurnStatus(String blendColorBurnStatus) {
        this.BlendColorBurnStatus = blendColorBurnStatus;
    }

    public String getBlendColorBurnStatus() {
        return BlendColorBurnStatus;
    }

    public void setBlendColorBurnOpacity(String blendColorBurnOpacity) {
        this.BlendColorBurnOpacity = blendColorBurnOpacity;
    }

    public String getBlendColorBurnOpacity() {
        return BlendColorBurnOpacity;
    }

    public void setBlendColorBurnDefaultFile(String blendColorBurnDefaultFile) {
        this.BlendColorBurnDefaultFile = blendColorBurnDefaultFile;
    }

    public String getBlendColorBurnDefaultFile() {
        return BlendColorBurnDefaultFile;
    }

    /**
     * Dodge block; the order in which its three setters run does not matter, since each writes
     * only its own field.
     */
    public void setBlendDodgeStatus(String blendDodgeStatus) {
        this.BlendDodgeStatus = blendDodgeStatus;
    }

    public String getBlendDodgeStatus() {
        return BlendDodgeStatus;
    }

    public void setBlendDodgeOpacity(String blendDodgeOpacity) {
        this.BlendDodgeOpacity = blendDodgeOpacity;
    }

    public String getBlendDodgeOpacity() {
        return BlendDodgeOpacity;
    }

    public void setBlendDodgeDefaultFile(String blendDodgeDefaultFile) {
        this.BlendDodgeDefaultFile = blendDodgeDefaultFile;
    }

    public String getBlendDodgeDefaultFile() {
        return BlendDodgeDefaultFile;
    }

    /**
     * Darken block; a missing opacity reads back as null rather than a default.
     */
    public void setBlendDarkenStatus(String blendDarkenStatus) {
        this.BlendDarkenStatus = blendDarkenStatus;
    }

    public String getBlendDarkenStatus() {
        return BlendDarkenStatus;
    }

    public void setBlendDarkenOpacity(String blendDarkenOpacity) {
        this.BlendDarkenOpacity = blendDarkenOpacity;
    }

    public String getBlendDarkenOpacity() {
        return BlendDarkenOpacity;
    }

    public void setBlendDarkenDefaultFile(String blendDarkenDefaultFile) {
        this.BlendDarkenDefaultFile = blendDarkenDefaultFile;
    }

    public String getBlendDarkenDefaultFile() {
        return BlendDarkenDefaultFile;
    }

    /**
     * Disolve block, stored and returned exactly like the other blend triples.
     */
    public void setBlendDisolveStatus(String blendDisolveStatus) {
        this.BlendDisolveStatus = blendDisolveStatus;
    }

    public String getBlendDisolveStatus() {
        return BlendDisolveStatus;
    }

    public void setBlendDisolveOpacity(String blendDisolveOpacity) {
        this.BlendDisolveOpacity = blendDisolveOpacity;
    }

    public String getBlendDisolveOpacity() {
        return BlendDisolveOpacity;
    }

    public void setBlendDisolveDefaultFile(String blendDisolveDefaultFile) {
        this.BlendDisolveDefaultFile = blendDisolveDefaultFile;
    }

    public String getBlendDisolveDefaultFile() {
        return BlendDisolveDefaultFile;
    }

    /**
     * Exclusion block; its status text is kept as given, without normalising.
     */
    public void setBlendExclusionStatus(String blendExclusionStatus) {
        this.BlendExclusionStatus = blendExclusionStatus;
    }

    public String getBlendExclusionStatus() {
        return BlendExclusionStatus;
    }

    public void setBlendExclusionOpacity(String blendExclusionOpacity) {
        this.BlendExclusionOpacity = blendExclusionOpacity;
    }

    public String getBlendExclusionOpacity() {
        return BlendExclusionOpacity;
    }

    public void setBlendExclusionDefaultFile(String blendExclusionDefaultFile) {
        this.BlendExclusionDefaultFile = blendExclusionDefaultFile;
    }

    public String getBlendExclusionDefaultFile() {
        return BlendExclusionDefaultFile;
    }

    /**
     * Hard light block, three independent text fields.
     */
    public void setBlendHardLightStatus(String blendHardLightStatus) {
        this.BlendHardLightStatus = blendHardLightStatus;
    }

    public String getBlendHardLightStatus() {
        return BlendHardLightStatus;
    }

    public void setBlendHardLightOpacity(String blendHardLightOpacity) {
        this.BlendHardLightOpacity = blendHardLightOpacity;
    }

    public String getBlendHardLightOpacity() {
        return BlendHardLightOpacity;
    }

    public void setBlendHardLightDefaultFile(String blendHardLightDefaultFile) {
        this.BlendHardLightDefaultFile = blendHardLightDefaultFile;
    }

    public String getBlendHardLightDefaultFile() {
        return BlendHardLightDefaultFile;
    }

    /**
     * Lighten block; the file name is kept without a path check.
     */
    public void setBlendLightenStatus(String blendLightenStatus) {
        this.BlendLightenStatus = blendLightenStatus;
    }

    public String getBlendLightenStatus() {
        return BlendLightenStatus;
    }

    public void setBlendLightenOpacity(String blendLightenOpacity) {
        this.BlendLightenOpacity = blendLightenOpacity;
    }

    public String getBlendLightenOpacity() {
        return BlendLightenOpacity;
    }

    public void setBlendLightenDefaultFile(String blendLightenDefaultFile) {
        this.BlendLightenDefaultFile = blendLightenDefaultFile;
    }

    public String getBlendLightenDefaultFile() {
        return BlendLightenDefaultFile;
    }

    /**
     * Add block; its opacity stays text until a reader converts it.
     */
    public void setBlendAddStatus(String blendAddStatus) {
        this.BlendAddStatus = blendAddStatus;
    }

    public String getBlendAddStatus() {
        return BlendAddStatus;
    }

    public void setBlendAddOpacity(String blendAddOpacity) {
        this.BlendAddOpacity = blendAddOpacity;
    }

    public String getBlendAddOpacity() {
        return BlendAddOpacity;
    }

    public void setBlendAddDefaultFile(String blendAddDefaultFile) {
        this.BlendAddDefaultFile = blendAddDefaultFile;
    }

    public String getBlendAddDefaultFile() {
        return BlendAddDefaultFile;
    }

    /**
     * Divide block, following the same Status, Opacity and DefaultFile pattern.
     */
    public void setBlendDivideStatus(String blendDivideStatus) {
        this.BlendDivideStatus = blendDivideStatus;
    }

    public String getBlendDivideStatus() {
        return BlendDivideStatus;
    }

    public void setBlendDivideOpacity(String blendDivideOpacity) {
        this.BlendDivideOpacity = blendDivideOpacity;
    }

    public String getBlendDivideOpacity() {
        return BlendDivideOpacity;
    }

    public void setBlendDivideDefaultFile(String blendDivideDefaultFile) {
        this.BlendDivideDefaultFile = blendDivideDefaultFile;
    }

    public String getBlendDivideDefaultFile() {
        return BlendDivideDefaultFile;
    }

    /**
     * Multiply block; each getter below returns null if its setter was skipped.
     */
    public void setBlendMultiplyStatus(String blendMultiplyStatus) {
        this.BlendMultiplyStatus = blendMultiplyStatus;
    }

    public String getBlendMultiplyStatus() {
        return BlendMultiplyStatus;
    }

    public void setBlendMultiplyOpacity(String blendMultiplyOpacity) {
        this.BlendMultiplyOpacity = blendMultiplyOpacity;
    }

    public String getBlendMultiplyOpacity() {
        return BlendMultiplyOpacity;
    }

    public void setBlendMultiplyDefaultFile(String blendMultiplyDefaultFile) {
        this.BlendMultiplyDefaultFile = blendMultiplyDefaultFile;
    }

    public String getBlendMultiplyDefaultFile() {
        return BlendMultiplyDefaultFile;
    }

    /**
     * Overlay block, set field by field like the others.
     */
    public void setBlendOverlayStatus(String blendOverlayStatus) {
        this.BlendOverlayStatus = blendOverlayStatus;
    }

    public String getBlendOverlayStatus() {
        return BlendOverlayStatus;
    }

    public void setBlendOverlayOpacity(String blendOverlayOpacity) {
        this.BlendOverlayOpacity = blendOverlayOpacity;
    }

    public String getBlendOverlayOpacity() {
        return BlendOverlayOpacity;
    }

    public void setBlendOverlayDefaultFile(String blendOverlayDefaultFile) {
        this.BlendOverlayDefaultFile = blendOverlayDefaultFile;
    }

    public String getBlendOverlayDefaultFile() {
        return BlendOverlayDefaultFile;
    }

    /**
     * Screen block; nothing ties its status to its opacity or file.
     */
    public void setBlendScreenStatus(String blendScreenStatus) {
        this.BlendScreenStatus = blendScreenStatus;
    }

    public String getBlendScreenStatus() {
        return BlendScreenStatus;
    }

    public void setBlendScreenOpacity(String blendScreenOpacity) {
        this.BlendScreenOpacity = blendScreenOpacity;
    }

    public String getBlendScreenOpacity() {
        return BlendScreenOpacity;
    }

    public void setBlendScreenDefaultFile(String blendScreenDefaultFile) {
        this.BlendScreenDefaultFile = blendScreenDefaultFile;
    }

    public String getBlendScreenDefaultFile() {
        return BlendScreenDefaultFile;
    }

    public void setBlendAlphaStatus(String blendAlphaStatus) {
        this.BlendAlphaStatus = blendAlphaStatus;
    }

    public void setBlendAlphaOpacity(String blendAlphaOpacity) {
        this.BlendAlphaOpacity = blendAlphaOpacity;
    }

    public void setBlendAlphaDefaultFile(String blendAlphaDefaultFile) {
        this.BlendAlphaDefaultFile = blendAlphaDefaultFile;
    }

    /**
     * Color blend block, kept separately from the grayscale, sepia and monochrome statuses above.
     */
    public void setBlendColorStatus(String blendColorStatus) {
        this.BlendColorStatus = blendColorStatus;
    }

    public String getBlendColorStatus() {
        return BlendColorStatus;
    }

    public void setBlendColorOpacity(String blendColorOpacity) {
        this.BlendColorOpacity = blendColorOpacity;
    }

    public String getBlendColorOpacity() {
        return BlendColorOpacity;
    }

    public void setBlendColorDefaultFile(String blendColorDefaultFile) {
        this.BlendColorDefaultFile = blendColorDefaultFile;
    }

    public String getBlendColorDefaultFile() {
        return BlendColorDefaultFile;
    }

    /**
     * Hue block, three independent text fields.
     */
    public void setBlendHueStatus(String blendHueStatus) {
        this.BlendHueStatus = blendHueStatus;
    }

    public String getBlendHueStatus() {
        return BlendHueStatus;
    }

    public void setBlendHueOpacity(String blendHueOpacity) {
        this.BlendHueOpacity = blendHueOpacity;
    }

    public String getBlendHueOpacity() {
        return BlendHueOpacity;
    }

    public void setBlendHueDefaultFile(String blendHueDefaultFile) {
        this.BlendHueDefaultFile = blendHueDefaultFile;
    }

    public String getBlendHueDefaultFile() {
        return BlendHueDefaultFile;
    }

    /**
     * Saturation block; its opacity is stored as unparsed text.
     */
    public void setBlendSaturationStatus(String blendSaturationStatus) {
        this.BlendSaturationStatus = blendSaturationStatus;
    }

    public String getBlendSaturationStatus() {
        return BlendSaturationStatus;
    }

    public void setBlendSaturationOpacity(String blendSaturationOpacity) {
        this.BlendSaturationOpacity = blendSaturationOpacity;
    }

    public String getBlendSaturationOpacity() {
        return BlendSaturationOpacity;
    }

    public void setBlendSaturationDefaultFile(String blendSaturationDefaultFile) {
        this.BlendSaturationDefaultFile = blendSaturationDefaultFile;
    }

    public String getBlendSaturationDefaultFile() {
        return BlendSaturationDefaultFile;
    }

    /**
     * Luminosity block, set and read like the other triples.
     */
    public void setBlendLuminosityStatus(String blendLuminosityStatus) {
        this.BlendLuminosityStatus = blendLuminosityStatus;
    }

    public String getBlendLuminosityStatus() {
        return BlendLuminosityStatus;
    }

    public void setBlendLuminosityOpacity(String blendLuminosityOpacity) {
        this.BlendLuminosityOpacity = blendLuminosityOpacity;
    }

    public String getBlendLuminosityOpacity() {
        return BlendLuminosityOpacity;
    }

    public void setBlendLuminosityDefaultFile(String blendLuminosityDefaultFile) {
        this.BlendLuminosityDefaultFile = blendLuminosityDefaultFile;
    }

    public String getBlendLuminosityDefaultFile() {
        return BlendLuminosityDefaultFile;
    }

    /**
     * Linear burn block; a null status simply means the JSON had no value for it.
     */
    public void setBlendLinearBurnStatus(String blendLinearBurnStatus) {
        this.BlendLinearBurnStatus = blendLinearBurnStatus;
    }

    public String getBlendLinearBurnStatus() {
        return BlendLinearBurnStatus;
    }

    public void setBlendLinearBurnOpacity(String blendLinearBurnOpacity) {
        this.BlendLinearBurnOpacity = blendLinearBurnOpacity;
    }

    public String getBlendLinearBurnOpacity() {
        return BlendLinearBurnOpacity;
    }

    public void setBlendLinearBurnDefaultFile(String blendLinearBurnDefaultFile) {
        this.BlendLinearBurnDefaultFile = blendLinearBurnDefaultFile;
    }

    public String getBlendLinearBurnDefaultFile() {
        return BlendLinearBurnDefaultFile;
    }

    /**
     * Soft light block; each setter overwrites only its own field.
     */
    public void setBlendSoftLightStatus(String blendSoftLightStatus) {
        this.BlendSoftLightStatus = blendSoftLightStatus;
    }

    public String getBlendSoftLightStatus() {
        return BlendSoftLightStatus;
    }

    public void setBlendSoftLightOpacity(String blendSoftLightOpacity) {
        this.BlendSoftLightOpacity = blendSoftLightOpacity;
    }

    public String getBlendSoftLightOpacity() {
        return BlendSoftLightOpacity;
    }

    public void setBlendSoftLightDefaultFile(String blendSoftLightDefaultFile) {
        this.BlendSoftLightDefaultFile = blendSoftLightDefaultFile;
    }

    public String getBlendSoftLightDefaultFile() {
        return BlendSoftLightDefaultFile;
    }

    /**
     * Subtract block, the last of the blend triples.
     */
    public void setBlendSubtractStatus(String blendSubtractStatus) {
        this.BlendSubtractStatus = blendSubtractStatus;
    }

    public String getBlendSubtractStatus() {
        return BlendSubtractStatus;
    }

    public void setBlendSubtractOpacity(String blendSubtractOpacity) {
        this.BlendSubtractOpacity = blendSubtractOpacity;
    }

    public String getBlendSubtractOpacity() {
        return BlendSubtractOpacity;
    }

    public void setBlendSubtractDefaultFile(String blendSubtractDefaultFile) {
        this.BlendSubtractDefaultFile = blendSubtractDefaultFile;
    }

    /**
     * Returns null when the entry had no subtract file.
     */
    public String getBlendSubtractDefaultFile() {
        return BlendSubtractDefaultFile;
    }
}
