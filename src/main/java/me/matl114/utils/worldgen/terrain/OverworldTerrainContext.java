/*
 * Builds a per-seed overworld terrain pipeline from the default worldgen registries: biome source,
 * seeded noise config, surface density functions, a noise chunk generator, a fluid level sampler
 * and three carvers. generateChunk produces a full class_2839 through the generator and then
 * carves it. noiseRegion, and the public methods built on it, sample block states cell by cell
 * through TerrainNoiseSampler into NoiseBlocks for a square area and a Y band. carveLayer runs
 * only the carvers on an all-stone chunk and marks carved positions with CARVED.
 * preliminarySurface estimates a column's surface height from density functions. Apart from the
 * two block-tag caches, all state is fixed in the constructor.
 */
package me.matl114.utils.worldgen.terrain;

import it.unimi.dsi.fastutil.objects.ObjectLists;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import me.matl114.utils.RegistryUtils;
import me.matl114.utils.worldgen.DefaultWorldgenRegistryManager;

import net.minecraft.class_1923;
import net.minecraft.class_1959;
import net.minecraft.class_1966;
import net.minecraft.class_1972;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2680;
import net.minecraft.class_2826;
import net.minecraft.class_2839;
import net.minecraft.class_2841;
import net.minecraft.class_2843;
import net.minecraft.class_2893;
import net.minecraft.class_2919;
import net.minecraft.class_2922;
import net.minecraft.class_3481;
import net.minecraft.class_3532;
import net.minecraft.class_3754;
import net.minecraft.class_4296;
import net.minecraft.class_4543;
import net.minecraft.class_4766;
import net.minecraft.class_5284;
import net.minecraft.class_5309;
import net.minecraft.class_5321;
import net.minecraft.class_5455;
import net.minecraft.class_5463;
import net.minecraft.class_5539;
import net.minecraft.class_5742;
import net.minecraft.class_5817;
import net.minecraft.class_5820;
import net.minecraft.class_5873;
import net.minecraft.class_6350;
import net.minecraft.class_6568;
import net.minecraft.class_6643;
import net.minecraft.class_6748;
import net.minecraft.class_6880;
import net.minecraft.class_6910;
import net.minecraft.class_6954;
import net.minecraft.class_7138;
import net.minecraft.class_7225;
import net.minecraft.class_7924;
import net.minecraft.class_8197;
import net.minecraft.class_8198;

import org.jetbrains.annotations.Nullable;

/**
 * Overworld 地形管线封装：基于 vanilla worldgen 的噪声采样、雕刻器与生物群系查询。
 */
public final class OverworldTerrainContext {
  /**
   * Together with HEIGHT, this spans Y from -64 to 319 inclusive.
   */
  public static final int BOTTOM_Y = -64;
  public static final int HEIGHT = 384;
  /**
   * The order matters, because carve seeds each carver's random from seed plus its index in this
   * list.
   */
  private static final List<class_5321<class_2922<?>>> OVERWORLD_CARVERS=List.of(class_5463.field_33119, class_5463.field_34968, class_5463.field_33120);

  private final long seed;
  private final class_5455 registries;
  private final class_6880<class_5284> settings;
  private final class_1966 biomeSource;
  private final class_7138 noiseConfig;
  private final class_6910 surfaceOffset;
  private final class_6910 surfaceFactor;
  private final class_3754 generator;
  private final class_5539 heightLimitView;
  private final class_6350.class_6565 fluidLevelSampler;
  private final List<class_2922<?>> carvers;
  private final class_4543 biomeAccess;
  private final class_2378<class_1959> biomeRegistry;
  /**
   * One empty structure accessor is shared by every sampler, so sampled terrain never reflects
   * structure adjustments.
   */
  private final class_5817 noStructures=new class_5817(ObjectLists.emptyList().iterator(), ObjectLists.emptyList().iterator());
  /**
   * Caches keyed by block, so all states of one block share an answer. The concurrent maps let
   * several threads reuse one context.
   */
  private final Map<class_2248,Boolean> cannotReplace=new ConcurrentHashMap<>();
  private final Map<class_2248,Boolean> carverReplaceable=new ConcurrentHashMap<>();
  /**
   * preliminarySurface scans down to this Y in steps of SURFACE_CELL_HEIGHT.
   */
  private static final int SURFACE_LOWER_BOUND=-64;
  private static final int SURFACE_CELL_HEIGHT=8;

  /**
   * Throws IllegalStateException when the registries lack the overworld biome parameters or
   * generator settings.
   */
  private OverworldTerrainContext(long seed){
    this.seed=seed;
    this.registries=DefaultWorldgenRegistryManager.registry();
    class_6880<class_8197> biomeParameters=RegistryUtils.getRegistryEntry(registries, class_8198.field_42992);
    class_6880<class_5284> generatorSettings=RegistryUtils.getRegistryEntry(registries, class_5284.field_26355);
    if(biomeParameters==null||generatorSettings==null){
      throw new IllegalStateException("Vanilla Overworld worldgen entries are unavailable");
    }
    this.settings=generatorSettings;
    this.biomeSource=class_4766.method_49503(biomeParameters);
    this.noiseConfig=class_7138.method_41556(generatorSettings.comp_349(), registries.method_46762(class_7924.field_41244), seed);
    // The visitor leaves density functions unchanged but replaces each noise holder with the noise
    // instantiated from the seeded config. orElseThrow fails for a holder without a registry key.
    class_6910.class_6915 bindNoises=new class_6910.class_6915(){
      @Override
      public class_6910 apply(class_6910 densityFunction){
        return densityFunction;
      }
      @Override
      public class_6910.class_7270 method_42358(class_6910.class_7270 noise){
        return new class_6910.class_7270(noise.comp_662(), noiseConfig.method_41558(noise.comp_662().method_40230().orElseThrow()));
      }
    };
    class_7225.class_7226<class_6910> densityFunctions=registries.method_46762(class_7924.field_41240);
    // Binding the noises to the seed here lets preliminarySurface evaluate these functions
    // directly.
    this.surfaceOffset=densityFunctions.method_46747(class_6954.field_37694).comp_349().method_40469(bindNoises);
    this.surfaceFactor=densityFunctions.method_46747(class_6954.field_37125).comp_349().method_40469(bindNoises);
    this.generator=new class_3754(biomeSource, generatorSettings);
    this.heightLimitView=class_5539.method_39034(BOTTOM_Y, HEIGHT);
    this.fluidLevelSampler=createFluidLevelSampler(generatorSettings.comp_349());
    class_7225.class_7226<class_2922<?>> carverRegistry=registries.method_46762(class_7924.field_41238);
    // Resolves the keys in OVERWORLD_CARVERS order, so list index equals key index.
    this.carvers=OVERWORLD_CARVERS.stream()
        .map(key-> carverRegistry.method_46747(key).comp_349())
        .<class_2922<?>>map(carver-> carver)
        .toList();
    // Biome lookups made while carving go through the biome source, using the seeded sampler and a
    // hash derived from the seed.
    this.biomeAccess=new class_4543((biomeX, biomeY, biomeZ)-> biomeSource.method_38109(biomeX, biomeY, biomeZ, noiseConfig.method_42371()), class_4543.method_27984(seed));
    this.biomeRegistry=registries.method_30530(class_7924.field_41236);
  }
  public static OverworldTerrainContext create(long seed){ return new OverworldTerrainContext(seed); }
  /**
   * Positions below min(-54, seaLevel) get lava at level -54; all others get the settings' default
   * fluid at sea level. With sea level 63, y -55 gets lava and y -54 gets the sea fluid.
   */
  private static class_6350.class_6565 createFluidLevelSampler(class_5284 settings){
    class_6350.class_6351 lava=new class_6350.class_6351(-54, class_2246.field_10164.method_9564());
    int seaLevel=settings.comp_479();
    class_6350.class_6351 sea=new class_6350.class_6351(seaLevel, settings.comp_476());
    return (x,y,z)-> y<Math.min(-54, seaLevel)?lava:sea;
  }

  /**
   * The sampler is created through the chunk, so the same one fills blocks and provides the
   * aquifer used when carving. join() waits for the fill to finish before carving starts.
   */
  public class_2839 generateChunk(class_1923 pos){
    class_2839 chunk=new class_2839(pos, class_2843.field_12950, heightLimitView, biomeRegistry, null);
    class_6568 sampler=chunk.method_38255(created->
        class_6568.method_39543(created, noiseConfig, noStructures, settings.comp_349(), fluidLevelSampler, class_6748.method_39336()));
    generator.method_12088(class_6748.method_39336(), noiseConfig, null, chunk).join();
    carve(chunk, sampler, sampler.method_38354());
    return chunk;
  }
  public NoiseBlocks noiseChunk(int chunkX,int chunkZ){
    return sampleChunk(chunkX,chunkZ,BOTTOM_Y,BOTTOM_Y+HEIGHT).blocks();
  }
  public record ChunkNoise(NoiseBlocks blocks, class_6350 aquifer){
  }
  /**
   * A one-element array carries the sampler out of noiseRegion. For example, a cell width of 4
   * gives 16 / 4 = 4 cells per side, which covers one chunk.
   */
  public ChunkNoise sampleChunk(int chunkX,int chunkZ,int minY,int maxY){
    TerrainNoiseSampler[] sampler=new TerrainNoiseSampler[1];
    NoiseBlocks blocks=noiseRegion(chunkX*16,chunkZ*16,16/cellWidth(),minY,maxY,sampler);
    return new ChunkNoise(blocks,sampler[0].method_38354());
  }
  /**
   * Builds a separate sampler over the full height just to return its aquifer; no blocks are
   * sampled.
   */
  public class_6350 aquifer(int chunkX,int chunkZ){
    class_5309 shape=settings.comp_349().comp_474().method_42368(heightLimitView);
    return new TerrainNoiseSampler(16/shape.method_39546(),noiseConfig,chunkX*16,chunkZ*16,shape,noStructures,settings.comp_349(),fluidLevelSampler).method_38354();
  }
  public int cellWidth(){ return settings.comp_349().comp_474().method_39546(); }
  public NoiseBlocks noiseCell(int cellStartX,int cellStartZ,int minY,int maxY){
    return noiseRegion(cellStartX,cellStartZ,1,minY,maxY,null);
  }
  public NoiseBlocks noiseCells(int startX,int startZ,int cellsPerSide,int minY,int maxY){
    return noiseRegion(startX,startZ,cellsPerSide,minY,maxY,null);
  }
  /**
   * The Y band is widened to whole cells and clipped to the world. For example, with cell height
   * 8, minY -3 and maxY 10, the band becomes -8 to 16, which is three cells.
   */
  private NoiseBlocks noiseRegion(int startX,int startZ,int cellsPerSide,int minY,int maxY,@Nullable TerrainNoiseSampler[] samplerOut){
    class_5309 full=settings.comp_349().comp_474().method_42368(heightLimitView);
    int cellWidth=full.method_39546();
    int cellHeight=full.method_39545();
    int bandMin=Math.max(full.comp_173(),Math.floorDiv(minY,cellHeight)*cellHeight);
    // max(maxY, bandMin + 1) keeps at least one cell when maxY is at or below bandMin.
    int bandMax=Math.min(full.comp_173()+full.comp_174(),Math.ceilDiv(Math.max(maxY,bandMin+1),cellHeight)*cellHeight);
    class_5309 shape=new class_5309(bandMin,bandMax-bandMin,full.comp_178(),full.comp_179());
    int width=cellsPerSide*cellWidth;
    int minimumCellY=Math.floorDiv(shape.comp_173(),cellHeight);
    int cellCount=Math.floorDiv(shape.comp_174(),cellHeight);
    // cellsPerSide is passed as the horizontal cell count, so the sampled area is cellsPerSide *
    // cellWidth blocks square starting at startX, startZ.
    TerrainNoiseSampler sampler=new TerrainNoiseSampler(cellsPerSide,noiseConfig,startX,startZ,shape,noStructures,settings.comp_349(),fluidLevelSampler);
    class_2680 defaultBlock=settings.comp_349().comp_475();
    NoiseBlocks.Builder blocks=new NoiseBlocks.Builder(width,bandMin,bandMax);
    // The calls follow a fixed nesting: method_38336 once, method_38339 per X cell, method_38362
    // per Y and Z cell, then per block Y, X and Z updates with their fractions inside the cell,
    // method_38348 after each X cell, and method_40537 at the end. sample() reads the position set
    // by the innermost three calls.
    sampler.method_38336();
    for(int cellX=0;cellX<cellsPerSide;cellX++){
      sampler.method_38339(cellX);
      for(int cellZ=0;cellZ<cellsPerSide;cellZ++){
        // Y cells and the layers within them are visited from top to bottom.
        for(int cellY=cellCount-1;cellY>=0;cellY--){
          sampler.method_38362(cellY,cellZ);
          for(int dy=cellHeight-1;dy>=0;dy--){
            // For example, cell height 8, minimumCellY -1, cellY 0 and dy 7 give y = -1.
            int y=(minimumCellY+cellY)*cellHeight+dy;
            sampler.method_38337(y,(double)dy/cellHeight);
            for(int dx=0;dx<cellWidth;dx++){
              int localX=cellX*cellWidth+dx;
              sampler.method_38349(startX+localX,(double)dx/cellWidth);
              for(int dz=0;dz<cellWidth;dz++){
                int localZ=cellZ*cellWidth+dz;
                sampler.method_38355(startZ+localZ,(double)dz/cellWidth);
                class_2680 state=sampler.sample();
                // A null sample falls back to the settings' default block.
                blocks.set(localX,y,localZ,state==null?defaultBlock:state);
              }
            }
          }
        }
      }
      sampler.method_38348();
    }
    sampler.method_40537();
    if(samplerOut!=null){
      samplerOut[0]=sampler;
    }
    return blocks.build();
  }
  /**
   * An upper bound is derived from the factor and offset functions, clamped to -40..320 and
   * floored to a multiple of 8. The loop then steps down by 8 and returns the first Y whose
   * density exceeds 0.390625. For example, a bound of 75.3 starts the scan at 72.
   */
  public double preliminarySurface(int x,int z){
    class_6910.class_6912 column=new class_6910.class_6914(x,0,z);
    double factor=surfaceFactor.method_40464(column);
    double offset=surfaceOffset.method_40464(column);
    double upperBound=class_3532.method_15350((0.2734375/factor-offset)*-128.0+128.0,-40.0,320.0);
    int top=class_3532.method_15357(upperBound/SURFACE_CELL_HEIGHT)*SURFACE_CELL_HEIGHT;
    if(top<=SURFACE_LOWER_BOUND){
      return SURFACE_LOWER_BOUND;
    }
    // Uses the noise config's density function, which is sampled once per 8-block step, so the
    // returned height is a multiple of 8.
    class_6910 density=noiseConfig.method_42370().comp_486();
    for(int y=top;y>=SURFACE_LOWER_BOUND;y-=SURFACE_CELL_HEIGHT){
      if(density.method_40464(new class_6910.class_6914(x,y,z))-0.390625>0.0){
        return y;
      }
    }
    return SURFACE_LOWER_BOUND;
  }
  /**
   * No terrain noise is involved: each section starts as stone with plains biome. Carving uses a
   * null sampler and MARKING_AQUIFER, so every position the carvers pass to the aquifer becomes
   * CARVED.
   */
  public class_2839 carveLayer(class_1923 pos){
    class_2839 chunk=new class_2839(pos, class_2843.field_12950, createStoneSections(), new class_4296<>(), new class_4296<>(), heightLimitView, biomeRegistry, null);
    for(class_2826 section:chunk.method_12006()){
      section.method_12253();
    }
    carve(chunk, null, MARKING_AQUIFER);
    return chunk;
  }
  private class_2826[] createStoneSections(){
    // One section is created per vertical section reported by the height view.
    class_2826[] sections=new class_2826[heightLimitView.method_32890()];
    class_6880<class_1959> plains=biomeRegistry.method_40290(class_1972.field_9451);
    for(int i=0;i<sections.length;i++){
      sections[i]=new class_2826(
          new class_2841(class_2248.field_10651, class_2246.field_10340.method_9564(), class_2841.class_6563.field_34569),
          new class_2841(biomeRegistry.method_40295(), plains, class_2841.class_6563.field_34570));
    }
    return sections;
  }
  /**
   * Public so that callers can pick out carved blocks in carveLayer output.
   */
  public static final class_2680 CARVED=class_2246.field_10369.method_9564();
  /**
   * Returns CARVED for every query, regardless of position or density.
   */
  private static final class_6350 MARKING_AQUIFER=new class_6350(){
    @Override public class_2680 method_38317(class_6910.class_6912 pos,double density){ return CARVED; }
    @Override public boolean method_33742(){ return false; }
  };

  /**
   * The first call for a block looks up its registry entry's tag membership; later calls for any
   * state of that block use the cached answer.
   */
  public boolean carverReplaceable(class_2680 state){
    return carverReplaceable.computeIfAbsent(state.method_26204(), block->
        registries.method_30530(class_7924.field_41254).method_47983(block).method_40220(class_3481.field_38832));
  }
  /**
   * Each of the 17 by 17 start chunks within 8 of the center is tried for each carver. The random
   * is reseeded from seed plus carver index and the start chunk, so results are deterministic
   * regardless of call order. Only carvers whose method_12669 check passes then carve, limited by
   * the chunk's mask.
   */
  private void carve(class_2839 chunk,@Nullable class_6568 sampler,class_6350 aquifer){
    // The initial seed is irrelevant because method_12663 reseeds before each use.
    class_2919 random=new class_2919(new class_5820(0));
    class_5873 context=new class_5873(generator, registries, heightLimitView, sampler, noiseConfig, settings.comp_349().comp_478());
    class_6643 mask=chunk.method_28510(class_2893.class_2894.field_13169);
    class_1923 center=chunk.method_12004();
    for(int dx=-8;dx<=8;dx++){
      for(int dz=-8;dz<=8;dz++){
        class_1923 start=new class_1923(center.field_9181+dx,center.field_9180+dz);
        for(int index=0;index<carvers.size();index++){
          class_2922<?> carver=carvers.get(index);
          random.method_12663(seed+index,start.field_9181,start.field_9180);
          if(carver.method_12669(random)){ carver.method_12668(context,chunk,biomeAccess::method_22393,random,aquifer,start,mask); }
        }
      }
    }
  }
  public class_6880<class_1959> getBiome(int blockX,int blockY,int blockZ){
    // Block coordinates are converted with method_33100 before querying the biome source.
    return biomeSource.method_38109(class_5742.method_33100(blockX),class_5742.method_33100(blockY),class_5742.method_33100(blockZ),noiseConfig.method_42371());
  }
  public boolean featuresCannotReplace(class_2680 state){
    // A null state throws NullPointerException before the cache is consulted.
    return cannotReplace.computeIfAbsent(Objects.requireNonNull(state).method_26204(), b->
        registries.method_30530(class_7924.field_41254).method_47983(b).method_40220(class_3481.field_33757));
  }
  public long seed(){ return seed; }
  public class_1966 biomeSource(){ return biomeSource; }
  public class_7138 noiseConfig(){ return noiseConfig; }
  public class_3754 generator(){ return generator; }
  public class_5539 heightLimitView(){ return heightLimitView; }
}
