package com.syravel.wallpaper;

/**
 * Stand-in for the legacy Google ads SDK's gmsg (a message from an ad's web view); a type only.
 */
public class Gmsg {
}
