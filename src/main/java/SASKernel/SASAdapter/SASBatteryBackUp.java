package SASKernel.SASAdapter;

import SASKernel.ISASObject;

/** The battery backup unit of an adapter. */
public class SASBatteryBackUp implements ISASObject
{
}
