// Stand-in of the game engine's Android application configuration; nothing is configured.
package a.a.a.r.a;

public class c
{
}
