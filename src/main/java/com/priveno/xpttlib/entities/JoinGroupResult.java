/*
 * Serializable result of a group join: a Member plus two int codes, resultCode and
 * operationResult, both starting at 0. m stays null until setM is called. Java serialization of an
 * instance with a non-null m also requires Member to be Serializable.
 */
package com.priveno.xpttlib.entities;

import java.io.Serializable;

public class JoinGroupResult implements Serializable {
    protected Member m;
    protected int resultCode;
    protected int operationResult;

    public JoinGroupResult() {
        resultCode = 0;
        operationResult = 0;
    }

    public Member getM() {
        return m;
    }

    public void setM(Member m) {
        this.m = m;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getOperationResult() {
        return operationResult;
    }

    public void setOperationResult(int operationResult) {
        this.operationResult = operationResult;
    }
}
