// A small stand-in for the Alligator navigation library (me.aartikov.alligator), which no registry serves.
package me.aartikov.alligator

/**
 * A destination. Screens registered with a class go into the intent or the fragment arguments, so
 * they are Serializable or Parcelable.
 */
interface Screen

/**
 * What a screen hands back to the screen that opened it.
 */
interface ScreenResult
