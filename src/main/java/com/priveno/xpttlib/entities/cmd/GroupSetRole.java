package com.priveno.xpttlib.entities.cmd;

public class GroupSetRole {
}
