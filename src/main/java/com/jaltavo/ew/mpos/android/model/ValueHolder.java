package com.jaltavo.ew.mpos.android.model;

/**
 * Holder for 24 string slots with no behaviour. Every slot starts as "", so a getter returns ""
 * rather than null until it is set.
 */
public final class ValueHolder {

    private String valueA = "";

    private String valueB = "";

    private String valueC = "";

    private String valueD = "";

    private String valueE = "";

    private String valueF = "";

    private String valueG = "";

    private String valueH = "";

    private String valueI = "";

    private String valueJ = "";

    private String valueK = "";

    private String valueL = "";

    private String valueM = "";

    private String valueN = "";

    private String valueO = "";

    private String valueP = "";

    private String valueQ = "";

    private String valueR = "";

    private String valueS = "";

    private String valueT = "";

    private String valueU = "";

    private String valueV = "";

    private String valueW = "";

    private String valueX = "";


    /**
     * Setters store the value as given, so passing null replaces the "" default with null.
     */
    public final void setValueA(String memberValue) {

        this.valueA = memberValue;

    }


    public final void setValueB(String memberValue) {

        this.valueB = memberValue;

    }


    public final void setValueP(String memberValue) {

        this.valueP = memberValue;

    }


    public final void setValueQ(String memberValue) {

        this.valueQ = memberValue;

    }


    public final void setValueT(String memberValue) {

        this.valueT = memberValue;

    }


    public final void setValueR(String memberValue) {

        this.valueR = memberValue;

    }


    public final void setValueS(String memberValue) {

        this.valueS = memberValue;

    }


    public final void setValueM(String memberValue) {

        this.valueM = memberValue;

    }


    public final void setValueG(String memberValue) {

        this.valueG = memberValue;

    }


    public final void setValueF(String memberValue) {

        this.valueF = memberValue;

    }


    public final void setValueL(String memberValue) {

        this.valueL = memberValue;

    }


    public final void setValueV(String memberValue) {

        this.valueV = memberValue;

    }


    public final void setValueU(String memberValue) {

        this.valueU = memberValue;

    }


    public final void setValueX(String memberValue) {

        this.valueX = memberValue;

    }


    public final String getValueE() {

        return this.valueE;

    }


    public final String getValueD() {

        return this.valueD;

    }


    public final String getValueI() {

        return this.valueI;

    }


    public final String getValueH() {

        return this.valueH;

    }


    public final String getValueO() {

        return this.valueO;

    }


    public final String getValueW() {

        return this.valueW;

    }


    public final String getValueA() {

        return this.valueA;

    }


    public final String getValueB() {

        return this.valueB;

    }


    public final String getValueQ() {

        return this.valueQ;

    }


    public final String getValueT() {

        return this.valueT;

    }


    public final String getValueR() {

        return this.valueR;

    }


    public final String getValueS() {

        return this.valueS;

    }


    public final String getValueF() {

        return this.valueF;

    }


    public final String getValueV() {

        return this.valueV;

    }


    public final String getValueU() {

        return this.valueU;

    }


    public final String getValueX() {

        return this.valueX;

    }


    public final void setValueE(String memberValue) {

        this.valueE = memberValue;

    }


    public final void setValueD(String memberValue) {

        this.valueD = memberValue;

    }


    public final void setValueI(String memberValue) {

        this.valueI = memberValue;

    }


    public final void setValueH(String memberValue) {

        this.valueH = memberValue;

    }


    public final void setValueN(String memberValue) {

        this.valueN = memberValue;

    }


    public final void setValueO(String memberValue) {

        this.valueO = memberValue;

    }


    public final void setValueJ(String memberValue) {

        this.valueJ = memberValue;

    }


    public final void setValueK(String memberValue) {

        this.valueK = memberValue;

    }


    public final void setValueW(String memberValue) {

        this.valueW = memberValue;

    }


    public final void setValueC(String memberValue) {

        this.valueC = memberValue;

    }

}
