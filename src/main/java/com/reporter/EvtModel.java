package com.reporter;

/** The event parameters that a web page passes along with a report. */
public class EvtModel {
}
