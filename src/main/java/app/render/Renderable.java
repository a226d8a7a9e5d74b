package app.render;

/** Something that renders itself as text. */
public interface Renderable {
    String render();
}
