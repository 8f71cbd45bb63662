package me.matl114.utils.worldgen.structures;

import java.util.List;
import java.util.Map;

/** The data markers of each End city template, by template name. */
public record EndCityTemplateData(Map<String, List<EndCityMarker>> byTemplate) {
    public List<EndCityMarker> markers(String template) {
        return byTemplate.getOrDefault(template, List.of());
    }
}
