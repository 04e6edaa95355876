/*
 * Holds twenty-one double values in private fields, each reachable only through its own
 * package-private getter and setter, so only code in package unnamed can read or change them. No
 * logic sits between the accessors and the fields: a value passed to a setter comes back unchanged
 * from the matching getter. Every field starts at Java's default 0.0 except angle19, whose
 * initializer gives it a nonzero starting value.
 */
package unnamed;

public class AngleSet {

    /**
     * Getters read the field directly and compute or cache nothing, so calling them in any order
     * has no side effects.
     */
    double getAngle2() {
        return this.angle2;
    }

    double getAngle8() {
        return angle8;
    }

    /**
     * Setters store the argument as given, with no range check or wrapping, so NaN, infinities and
     * values of any size are kept as they are.
     */
    void setAngle2(double angle2) {
        this.angle2 = angle2;
    }

    void setAngle16(double angle16) {
        this.angle16 = angle16;
    }

    void setAngle15(double angle15) {
        this.angle15 = angle15;
    }

    void setAngle14(double angle14) {
        this.angle14 = angle14;
    }

    void setAngle3(double angle3) {
        this.angle3 = angle3;
    }

    double getAngle1() {
        return this.angle1;
    }

    void setAngle5(double angle5) {
        this.angle5 = angle5;
    }

    double getAngle6() {
        return angle6;
    }

    double getAngle4() {
        return angle4;
    }

    double getAngle14() {
        return this.angle14;
    }

    double getAngle18() {
        return this.angle18;
    }

    void setAngle17(double angle17) {
        this.angle17 = angle17;
    }

    double getAngle7() {
        return angle7;
    }

    void setAngle8(double angle8) {
        this.angle8 = angle8;
    }

    double getAngle20() {
        return angle20;
    }

    void setAngle20(double angle20) {
        this.angle20 = angle20;
    }

    double getAngle13() {
        return this.angle13;
    }

    void setAngle4(double angle4) {
        this.angle4 = angle4;
    }

    double getAngle15() {
        return this.angle15;
    }

    void setAngle19(double angle19) {
        this.angle19 = angle19;
    }

    void setAngle1(double angle1) {
        this.angle1 = angle1;
    }

    void setAngle11(double angle11) {
        this.angle11 = angle11;
    }

    double getAngle21() {
        return this.angle21;
    }

    void setAngle6(double angle6) {
        this.angle6 = angle6;
    }

    void setAngle7(double angle7) {
        this.angle7 = angle7;
    }

    double getAngle9() {
        return angle9;
    }

    void setAngle18(double angle18) {
        this.angle18 = angle18;
    }

    void setAngle12(double angle12) {
        this.angle12 = angle12;
    }

    double getAngle12() {
        return this.angle12;
    }

    double getAngle17() {
        return this.angle17;
    }

    double getAngle3() {
        return angle3;
    }

    double getAngle5() {
        return this.angle5;
    }

    double getAngle11() {
        return this.angle11;
    }

    double getAngle10() {
        return this.angle10;
    }

    /**
     * Returns the initializer's product of about -999 until setAngle19 is first called.
     */
    double getAngle19() {
        return this.angle19;
    }

    void setAngle9(double angle9) {
        this.angle9 = angle9;
    }

    double getAngle16() {
        return this.angle16;
    }

    void setAngle21(double angle21) {
        this.angle21 = angle21;
    }

    void setAngle10(double angle10) {
        this.angle10 = angle10;
    }

    void setAngle13(double angle13) {
        this.angle13 = angle13;
    }

    /**
     * Fields without an initializer start at 0.0, so their getters return 0.0 before the matching
     * setter runs.
     */
    private double angle1;
    private double angle11;
    private double angle14;
    private double angle8;
    private double angle13;
    private double angle15;
    private double angle2;
    private double angle17;
    private double angle4;
    private double angle16;
    private double angle20;
    private double angle12;
    private double angle7;
    private double angle3;
    private double angle5;
    /**
     * The product is evaluated for each instance at construction, giving about -999 rather than
     * 0.0.
     */
    private double angle19 = -223.46052631578948 * 4.470588235294118;
    private double angle10;
    private double angle9;
    private double angle21;
    private double angle18;
    private double angle6;
}
