package com.evnedor.dtflash.model;

/**
 * An entry of OpenPicModel.OpenPicDetail; no member of it is read.
 */
public class OpenPicDetail {
}
