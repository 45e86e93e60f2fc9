// Stand-in for Mojang's blaze3d (stubs/): only what the mod and the host example call.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

/** Keeps each vertex it got: the transformed position and the texture coordinates. */
public class VertexConsumer {
    public record Vertex(Vector3f position, float u, float v) {
    }

    public final List<Vertex> vertices = new ArrayList<>();
    private Vector3f position;
    private float u, v;

    public VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) {
        position = pose.transformPosition(new Vector3f(x, y, z));
        return this;
    }

    /**
     * Colour is ignored in this stub; the game's buffers store it with the vertex.
     */
    public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
        return this;
    }

    public VertexConsumer m_7421_(float u, float v) {
        this.u = u;
        this.v = v;
        return this;
    }

    public VertexConsumer m_86008_(int overlay) {
        return this;
    }

    public VertexConsumer m_85969_(int light) {
        return this;
    }

    public VertexConsumer m_252939_(Matrix3f normal, float x, float y, float z) {
        return this;
    }

    public void m_5752_() {
        vertices.add(new Vertex(position, u, v));
    }
}
