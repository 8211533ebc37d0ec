/*
 * Six placements for a bubble's face: top, bottom, or left/right edges.
 */
package com.zalralia.fat.messages.bubble;

public enum BubbleSpec
{
  FACE_TOP,    FACE_BOTTOM,    FACE_LEFT_BOTTOM,    FACE_LEFT_CENTER,    FACE_RIGHT_BOTTOM,    FACE_RIGHT_CENTER;

  private BubbleSpec() {}
}
