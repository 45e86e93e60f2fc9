/*
 * Draws the entity as one flat textured square that turns with the entity, choosing among three
 * images by the entity's stage. The same choice feeds both the quad's render type and the texture
 * lookup, so they stay in step. The pose is pushed, moved, rotated and scaled, then the four
 * corners are emitted, and then the pose is popped.
 */
package com.example.examplemod;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class AdrityRenderer extends EntityRenderer<AdrityEntity> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("adrity", "textures/gui/adrity.png");

    // Textura de la etapa escalada
    private static final ResourceLocation TEXTURE_V2 =
            new ResourceLocation("adrity", "textures/gui/adrityv2.png");

    // Textura de la etapa ultra
    private static final ResourceLocation TEXTURE_V3 =
            new ResourceLocation("adrity", "textures/gui/adrityv3.png");

    /**
     * Ultra is checked first, so an entity reporting both stages gets the v3 image.
     */
    private static ResourceLocation textureFor(AdrityEntity entity) {
        if (entity.isUltraStage())    return TEXTURE_V3;
        if (entity.isEscalatedStage()) return TEXTURE_V2;
        return TEXTURE;
    }

    public AdrityRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(AdrityEntity entity, float entityYaw, float partialTicks,
                      PoseStack poseStack, MultiBufferSource buffer, int packedLight) {

        // Pushed here and popped at the end; dropping either leaves this transform applied to
        // whatever renders next.
        poseStack.m_85836_();

        // Posicionar a altura del pecho
        poseStack.m_85837_(0, 0.85, 0);

        // Girar segun la orientacion de la entidad
        poseStack.m_252781_(
                Axis.f_252436_.m_252977_(180.0f - entity.m_146908_())
        );

        // With corners at plus or minus 0.5, the square becomes 1.5 units wide; centred 0.85 up,
        // it runs from 0.1 to 1.6 above the entity's origin.
        poseStack.m_85841_(1.5f, 1.5f, 1.5f);

        VertexConsumer vertexConsumer = buffer.m_6299_(
                RenderType.m_110458_(textureFor(entity))
        );

        Matrix4f pose = poseStack.m_85850_().m_252922_();
        Matrix3f normal = poseStack.m_85850_().m_252943_();

        float size = 0.5f;

        // Corners go bottom-left, bottom-right, top-right, top-left; v is 1 at the bottom and 0 at
        // the top so the image is not upside down. All four use opaque white, the packed light
        // passed in and the same fixed normal.
        vertexConsumer.m_252986_(pose, -size, -size, 0.0f)
                .m_6122_(255, 255, 255, 255)
                .m_7421_(0.0f, 1.0f)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(packedLight)
                .m_252939_(normal, 0, 1, 0)
                .m_5752_();

        vertexConsumer.m_252986_(pose, size, -size, 0.0f)
                .m_6122_(255, 255, 255, 255)
                .m_7421_(1.0f, 1.0f)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(packedLight)
                .m_252939_(normal, 0, 1, 0)
                .m_5752_();

        vertexConsumer.m_252986_(pose, size, size, 0.0f)
                .m_6122_(255, 255, 255, 255)
                .m_7421_(1.0f, 0.0f)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(packedLight)
                .m_252939_(normal, 0, 1, 0)
                .m_5752_();

        vertexConsumer.m_252986_(pose, -size, size, 0.0f)
                .m_6122_(255, 255, 255, 255)
                .m_7421_(0.0f, 0.0f)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(packedLight)
                .m_252939_(normal, 0, 1, 0)
                .m_5752_();

        poseStack.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(AdrityEntity entity) {
        // Uses the same stage choice as the quad.
        return textureFor(entity);
    }
}
