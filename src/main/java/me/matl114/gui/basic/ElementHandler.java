package me.matl114.gui.basic;

/** What an ExecutableWidget does: how it draws and how it takes pointer actions. */
public interface ElementHandler extends RenderHandler, InputHandler {
}
